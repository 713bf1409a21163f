// Stand-in for the app's name of the design TabLayout's tab: e = the tab's position.
package android.support.design.widget;

public class cp {
    public final int e;

    public cp(int position) {
        e = position;
    }
}
