// Stand-in: the app's name for the real support AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class o extends AlertDialog.Builder {
    public o(Context context) {
        super(context);
    }

    public o a(int message) {
        setMessage(message);
        return this;
    }

    public o a(CharSequence text, DialogInterface.OnClickListener l) {
        setPositiveButton(text, l);
        return this;
    }

    public o b(CharSequence text, DialogInterface.OnClickListener l) {
        setNegativeButton(text, l);
        return this;
    }

    public AlertDialog a() {
        return create();
    }
}
