package customview.richeditor;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The post editor: the served jp.wasabeef RichEditor under the name its layouts and bindings use.
 */
public class RichEditor extends jp.wasabeef.richeditor.RichEditor {
    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
