/*
 * Shows a guide card made of a remote team image and a prompt text whose characters 7 to 9 are
 * drawn in yellow. Every constructor builds the children through init, except in the layout
 * editor, where the view stays empty. setTeamImage loads an image URI, and setGuideTextView
 * replaces the text.
 */
package com.cmcc.union.miguworldcupsdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.union.miguworldcupsdk.R;

public class TeamGuideLayout extends FrameLayout {
    private MGSimpleDraweeView teamImage;
    private TextView guideTextView;
    private View teamGuideLayout;

    public TeamGuideLayout(@NonNull Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    public TeamGuideLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }

        init(context);
    }

    public TeamGuideLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }

        init(context);
    }

    private void init(Context context){
        // Giving this as parent with attachToRoot false applies the root's layout attributes as
        // FrameLayout params, and the explicit addView below attaches it.
        teamGuideLayout = LayoutInflater.from(context).inflate(R.layout.layout_team_guide,this,false);
        teamImage = (MGSimpleDraweeView) teamGuideLayout.findViewById(R.id.teamImage);
        guideTextView = (TextView) teamGuideLayout.findViewById(R.id.guideTextView);
        SpannableString string = new SpannableString(ApplicationContext.application.getString(R.string.wdcup_clickme_combatbeam_chatinfo));
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFE538"));
        // Colours indices 7 up to but excluding 10, so the resource string must be at least 10
        // characters long or setSpan throws IndexOutOfBoundsException.
        string.setSpan(span,7,10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        guideTextView.setText(string);
        addView(teamGuideLayout);
    }

    public void setTeamImage(String url) {
        teamImage.setImageURI(url);
    }


    public void setGuideTextView(int teamId) {
        // The int goes to TextView.setText(int), so it is looked up as a string resource id and
        // replaces the coloured text; a value that is not a resource id throws
        // Resources.NotFoundException.
        guideTextView.setText(teamId);
    }
}
