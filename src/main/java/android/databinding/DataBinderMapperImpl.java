// What the data-binding compiler would generate for this app (no annotation processor runs here): layout id to binding class.
package android.databinding;

import android.view.View;

import it.altebex.trackme.R;
import it.altebex.trackme.databinding.LoginBinding;
import it.altebex.trackme.databinding.MainActivityBinding;
import it.altebex.trackme.databinding.ToolbarBinding;

class DataBinderMapperImpl extends DataBinderMapper {

    /** The binding for the layout, or null for a layout without one; the root must carry the layout's tag. */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_login:
                checkTag(view, "activity_login");
                return new LoginBinding(bindingComponent, view);
            case R.layout.activity_main:
                checkTag(view, "activity_main");
                return new MainActivityBinding(bindingComponent, view);
            case R.layout.app_bar_main:
                checkTag(view, "app_bar_main");
                return new ToolbarBinding(bindingComponent, view);
            default:
                return null;
        }
    }

    private static void checkTag(View view, String layout) {
        Object tag = view.getTag();
        if (!("layout/" + layout + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + tag);
        }
    }
}
