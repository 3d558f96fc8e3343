/*
 * Abstract binding that stores a card, a LinearLayout container and a TimeLineView as public final
 * fields, passed in by subclass constructors.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.mvp.common.ui.widget.TimeLineView;

public abstract class TimeLineCardBinding extends ViewDataBinding {
   public final CardView card;
   public final LinearLayout container;
   public final TimeLineView timeLine;

   /**
    * The parameters come in the order timeLine, container, card, which differs from the order the
    * fields are declared.
    */
   protected TimeLineCardBinding(Object bindingComponent, View root, int localFieldCount, TimeLineView timeLine, LinearLayout container, CardView card) {
      super(bindingComponent, root, localFieldCount);
      this.timeLine = timeLine;
      this.container = container;
      this.card = card;
   }
}
