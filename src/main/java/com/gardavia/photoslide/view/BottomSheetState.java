/*
 * States a bottom panel can report; SlidePanel reports only COLLAPSED and EXPANDED.
 */
package com.gardavia.photoslide.view;

public enum BottomSheetState { COLLAPSED, EXPANDED, ANCHORED }
