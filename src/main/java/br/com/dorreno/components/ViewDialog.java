/*
 * A base dialog with a custom title, a frame for any content view and an OK button that dismisses
 * it; the constructor inflates the layout and looks up these views once, and the setters reuse
 * them.
 */
package br.com.dorreno.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.dorreno.R;

public class ViewDialog extends Dialog
{

    private Context mContext = null;
    private TextView mTitle = null;
    private FrameLayout mView = null;

    private View view = null;

    /**
     * Shared by the OK button; it goes through dismiss so a subclass's dismiss override and any
     * dismiss listener still run.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View arg0)
        {
            ViewDialog.this.dismiss();
        }
    };

    public ViewDialog(Context context)
    {
        super(context);
        mContext = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.view_dialog_container);

        view = getWindow().getDecorView();

        // Set the background layout as transparent
        view.setBackgroundResource(android.R.color.transparent);

        // Initialize some basic things
        mTitle = (TextView) findViewById(R.id.dialogTitle);
        mView = (FrameLayout) findViewById(R.id.dialogView);

        Button okButton = (Button) findViewById(R.id.msg_dialog_ok_button_message_dialog);
        okButton.setOnClickListener(onClickListener);
    }

    @Override
    public void setTitle(CharSequence title)
    {
        super.setTitle(title);
        // The window's own title bar is turned off, so the visible title comes from this TextView.
        mTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId)
    {
        super.setTitle(titleId);
        mTitle.setText(mContext.getResources().getString(titleId));
    }

    public void setView(View view)
    {
        // Replaces the current content instead of adding to it.
        mView.removeAllViews();
        mView.addView(view);
    }
}
