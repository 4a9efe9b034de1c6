package net.cylavo.app.util;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import net.valnerel.nascommon.utils.ScreenUtils;

public class DisplayUtils {
    /**
     * The system status bar's height in pixels, 0 where the system defines none.
     */
    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }

    /**
     * Flips the toggle view's selected state; selected shows the fields' text, unselected hides
     * it. The cursor stays at the end of each field.
     */
    public static void togglePasswordVisibility(View toggle, EditText... fields) {
        boolean visible = !toggle.isSelected();
        toggle.setSelected(visible);
        for (EditText field : fields) {
            field.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            field.setSelection(field.getText().length());
        }
    }
}
