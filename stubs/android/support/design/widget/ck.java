// Stand-in for the app's name of the design TabLayout's tab listener, over the real
// TabLayout.OnTabSelectedListener: a(cp) = a tab was selected.
package android.support.design.widget;

public interface ck extends TabLayout.OnTabSelectedListener {
    void a(cp tab);

    @Override
    default void onTabSelected(TabLayout.Tab tab) {
        a(new cp(tab.getPosition()));
    }

    @Override
    default void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    default void onTabReselected(TabLayout.Tab tab) {
    }
}
