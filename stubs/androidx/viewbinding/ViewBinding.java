// Stand-in for androidx.viewbinding:viewbinding, which the registry does not serve:
// the two types that the bindings in databinding/ use.
package androidx.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;

/** A binding of a layout: its root view. */
public interface ViewBinding {
  @NonNull
  View getRoot();
}
