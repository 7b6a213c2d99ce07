/*
 * Shows a text message in a ViewDialog; each setMessage call builds a new TextView and hands it to
 * setView.
 */
package br.com.dorreno.components;

import android.content.Context;
import android.widget.TextView;

/**
 * ViewDialog whose content is a text message.
 */
public class MessageDialog extends ViewDialog
{

    public MessageDialog(Context context)
    {
        super(context);
    }

    public void setMessage(String message)
    {
        TextView textView = new TextView(getContext());
        textView.setText(message);
        setView(textView);
    }
}
