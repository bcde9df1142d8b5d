// Stand-in for the LiquidRadioButton widget library (not served by Maven Central): a plain
// RadioButton, without the library's animated drawable.
package me.omidh.liquidradiobutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class LiquidRadioButton extends AppCompatRadioButton {
    public LiquidRadioButton(Context context) {
        super(context);
    }

    public LiquidRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiquidRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
