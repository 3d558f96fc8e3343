// Stand-in for androidx.navigation:navigation-ui (not served by any registry): ties a toolbar to a navigation controller: the title follows the
// destination's label, non-top-level destinations show an up arrow, and the arrow navigates up.
package androidx.navigation.ui;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

public final class NavigationUI {
    private NavigationUI() {
    }

    public static boolean navigateUp(NavController navController, AppBarConfiguration configuration) {
        NavDestination current = navController.getCurrentDestination();
        if (configuration.getOpenableLayout() != null && current != null
                && configuration.getTopLevelDestinations().contains(current.getId())) {
            configuration.getOpenableLayout().open();
            return true;
        }
        if (navController.navigateUp()) return true;
        AppBarConfiguration.OnNavigateUpListener fallback = configuration.getFallbackOnNavigateUpListener();
        return fallback != null && fallback.onNavigateUp();
    }

    public static void setupWithNavController(Toolbar toolbar, NavController navController, AppBarConfiguration configuration) {
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            // The label is set as it stands; the library fills {argument} placeholders in it from
            // the destination's arguments.
            if (destination.getLabel() != null) toolbar.setTitle(destination.getLabel());
            if (configuration.getTopLevelDestinations().contains(destination.getId())) {
                // With an openable layout set, the library shows the drawer icon at top-level
                // destinations instead of none.
                toolbar.setNavigationIcon(null);
            } else {
                DrawerArrowDrawable arrow = new DrawerArrowDrawable(toolbar.getContext());
                arrow.setProgress(1f);
                toolbar.setNavigationIcon(arrow);
            }
        });
        toolbar.setNavigationOnClickListener(v -> navigateUp(navController, configuration));
    }
}
