// Stand-in for the data-binding runtime's DataBinderMapper: the runtime with LiveData support is not served here.
package android.databinding;

import android.view.View;

/** Makes the generated binding for a layout id; the app's generated DataBinderMapperImpl implements it. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
