#!/bin/bash
# Unpacks the support library AARs: their classes go to target/classes, their res to aapt,
# which writes R for the app and each library package and the resources apk Robolectric reads.
set -e
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r
S=""; P=""
for a in $T/aars/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    if [ ! -d "$d" ]; then mkdir -p "$d"; (cd "$d" && jar xf "../../../$a"); fi
    if [ -f "$d/classes.jar" ]; then (cd $T/classes && jar xf "../../$d/classes.jar"); fi
    if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
    --extra-packages "${P#:}" -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.apk
