/*
 * Builds a dialog from its own layout on a transparent window background and keeps the title and
 * message views. Callers then set the text and attach a listener to each of the OK and Cancel
 * buttons.
 */
package br.com.dorreno.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import br.com.dorreno.R;

/**
 * Dialog with a transparent background, its own title and message views and an OK and a Cancel
 * button, each running the listener it is given.
 */
public class DoubleButtonDialog extends Dialog
{

    private TextView mTitle = null;
    private TextView mMessage = null;

    public DoubleButtonDialog(Context context)
    {
        super(context);

        // Android requires window features to be requested before setContentView adds the content;
        // otherwise it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.double_button_dialog);

        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

        mTitle = (TextView) findViewById(R.id.dialogTitle);
        mMessage = (TextView) findViewById(R.id.dialogMessage);
    }

    /**
     * The id also goes to the framework title, but that title bar is removed, so the text users
     * see is the one in mTitle.
     */
    @Override
    public void setTitle(int titleId)
    {
        super.setTitle(titleId);
        mTitle.setText(titleId);
    }

    public void setMessage(String message)
    {
        mMessage.setText(message);
    }

    public void setMessage(int messageId)
    {
        mMessage.setText(messageId);
    }

    /**
     * Each call replaces the button's previous listener.
     */
    public void setOkButtonListener(View.OnClickListener listener)
    {
        findViewById(R.id.ok_button).setOnClickListener(listener);
    }

    public void setCancelButtonListener(View.OnClickListener listener)
    {
        findViewById(R.id.cancel_button).setOnClickListener(listener);
    }
}
