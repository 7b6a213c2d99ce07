/*
 * Builds a custom dialog through a fluent Builder: the with-methods store a title, content view,
 * click listeners and two animations, and withContext ends the chain by calling the private
 * constructor. The constructor inflates the container layout, fills or hides the header, swaps in
 * the content view and adds an OK/Cancel row only when both listeners are given. show plays the
 * entry animation once the window is up. dismiss plays the exit animation and closes the dialog
 * only when that animation ends.
 */
package br.com.dorreno.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dorreno.R;
import br.com.dorreno.controler.ControlerActivities;

public class ListviewDialog extends Dialog
{
    /**
     * Content area of the container layout; its children are replaced by the builder's view.
     */
    private LinearLayout entranceView = null;
    private View fullView = null;
    private Animation animationIn;
    private Animation animationOut;
    
    /**
     * Collects options before construction; each setter returns the builder so calls can chain,
     * and withContext must come last because it returns the dialog instead of the builder.
     */
    public static class Builder
    {
        private View.OnClickListener okButton;
        private View.OnClickListener cancelButton;
        private View view;
        private String title = "";
        private Context context;
        private Animation animationIn;
        private Animation animationOut;

        public Builder withCancelClickListener(View.OnClickListener listener)
        {
            this.cancelButton = listener;
            return this;
        }

        public Builder withOkClickListener(View.OnClickListener listener)
        {
            this.okButton = listener;
            return this;
        }

        public Builder withView(View view)
        {
            this.view = view;
            return this;
        }

        public Builder withTitle(String title)
        {
            this.title = title;
            return this;
        }
        
        public Builder withAnimationIn(Animation animation)
        {
            this.animationIn = animation;
            return this;
        }
        
        public Builder withAnimationOut(Animation animation)
        {
            this.animationOut = animation;
            return this;
        }

        /**
         * Dialog's constructor needs the context, so supplying it is also the build step.
         */
        public ListviewDialog withContext(Context context)
        {
            this.context = context;
            return new ListviewDialog(this);
        }
    }
    
    private ListviewDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lv_dialog_container);
                
        LinearLayout cabecalho = (LinearLayout) findViewById(R.id.lv_dialog_cabecalho);
        // An empty title hides the header; INVISIBLE, unlike GONE, keeps the header's space in the
        // layout.
        if(!"".equals(builder.title))
        {
            TextView textview = (TextView) cabecalho.findViewById(R.id.textView_dialog_select);
            textview.setText(builder.title);
        }
        else
        {
            // Esconde a parte do titulo do Dialog.
            cabecalho.setVisibility(View.INVISIBLE);
        }

        fullView = getWindow().getDecorView();
        // The back key cannot close this dialog, so it closes only through the listeners or
        // dismiss.
        setCancelable(false);
        fullView.setBackgroundResource(android.R.color.transparent);

        entranceView = (LinearLayout) findViewById(R.id.lv_dialog_content);
        // Clears anything already in the content area so builder.view is its only child.
        entranceView.removeAllViews();
        entranceView.addView(builder.view);
        
        this.animationIn = builder.animationIn;
        this.animationOut = builder.animationOut;
        
        if (builder.okButton != null && builder.cancelButton != null)
        {
            // The row is inflated with the inflater of the activity held by ControlerActivities,
            // so that activity must be set before this dialog is built.
            View linhaOKCancelButton = ControlerActivities.getInstance().getActivityAtual().getLayoutInflater()
                    .inflate(R.layout.linha_ok_cancel, null);
            
            if(builder.okButton != null)
            {
                linhaOKCancelButton.findViewById(R.id.ok_button).setOnClickListener(builder.okButton);
            }
            if(builder.cancelButton != null)
            {
                linhaOKCancelButton.findViewById(R.id.cancel_button).setOnClickListener(builder.cancelButton);
            }

            LinearLayout layoutBotoes = (LinearLayout) findViewById(R.id.lv_dialog_buttons);
            layoutBotoes.addView(linhaOKCancelButton);
        }
    }
    
    
    @Override
    public void show()
    {
        // The animation starts after super.show so the container view belongs to a showing window.
        super.show();
        findViewById(R.id.lv_dialog_main_container).startAnimation(animationIn);
    }
    
    @Override
    public void dismiss()
    {
        findViewById(R.id.lv_dialog_main_container).startAnimation(animationOut);
        
        animationOut.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
            
            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Calls Dialog.dismiss directly; calling this class's dismiss here would start the
                // exit animation again.
                ListviewDialog.super.dismiss();
            }
        });
    }
    
}
