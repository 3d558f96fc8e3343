/*
 * Shows the screen for a sent measurement result and draws its message in the light sans-serif
 * typeface.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixtatia.android.R;

public class SendMeasurementResultFragment extends Fragment {
    private View rootView;

    public static SendMeasurementResultFragment newInstance() {
        return new SendMeasurementResultFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout attributes on the XML root are not applied against
        // the container.
        rootView = inflater.inflate(R.layout.send_measurement_result_fragment, null, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // rootView is the same view passed in as view, since onCreateView returned it.
        TextView resultMessage =  rootView.findViewById(R.id.result_message);
        Typeface typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        resultMessage.setTypeface(typeface);
    }

}
