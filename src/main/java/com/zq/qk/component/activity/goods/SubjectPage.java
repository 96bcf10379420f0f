/*
 * Shows a subject page by choosing one of two content views from the intent's "subjectMode" extra
 * and loading it with the "TARGET_ID_KEY" extra. Modes "22" and "23" show subjectModel1, hide
 * subjectModel3 and pass the mode code along; mode "24" does the reverse and loads by id alone. A
 * null, empty or unknown mode leaves both views as the layout set them and loads nothing.
 * handleSubjectSelection only retitles the page from a provider.
 */
package com.zq.qk.component.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.b.a.f_2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zq.qk.R;
import com.zq.qk.base.BaseActivity;
import com.zq.qk.mycustomview.goods.SubjectModel1;
import com.zq.qk.mycustomview.goods.SubjectModel3;

/**
 * 专题页面 Activity.
 */
public class SubjectPage extends BaseActivity {

    /**
     * Shown for modes 22 and 23, hidden for 24.
     */
    @com.b.a.h.a.d_2(a = R.id.subject_model1)
    public SubjectModel1 subjectModel1;

    /**
     * Shown only for mode 24.
     */
    @com.b.a.h.a.d_2(a = R.id.subject_model3)
    public SubjectModel3 subjectModel3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_page);
    }

    @Override
    protected void initView() {
        super.initView();
        f_2.a(this);
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected void initData() {
        Intent it = getIntent();
        String subjectMode = it.getStringExtra("subjectMode");
        String subjectId = it.getStringExtra("TARGET_ID_KEY");
        // Only subjectModel1 takes this pull mode; subjectModel3.load gets the id alone.
        Mode mode = Mode.PULL_FROM_START;
        // The guard is needed because a switch on a null String throws NullPointerException; an
        // empty string would simply match no case.
        if (subjectMode != null && !"".equals(subjectMode)) {
            switch (subjectMode) {
                // For example, subjectMode "23" hides subjectModel3, shows subjectModel1 and loads
                // it with "23" and the target id.
                case "22":
                    subjectModel3.setVisibility(View.GONE);
                    subjectModel1.setVisibility(View.VISIBLE);
                    subjectModel1.load(mode, "22", subjectId);
                    break;
                case "23":
                    subjectModel3.setVisibility(View.GONE);
                    subjectModel1.setVisibility(View.VISIBLE);
                    subjectModel1.load(mode, "23", subjectId);
                    break;
                case "24":
                    subjectModel1.setVisibility(View.GONE);
                    subjectModel3.setVisibility(View.VISIBLE);
                    subjectModel3.load(subjectId);
                    break;
            }
        }
    }

    @Override
    protected int getPageCode() {
        return 2001;
    }

    @Override
    protected void onPageRestart() {
        super.onPageRestart();
    }

    /**
     * The title is set to the provider's raw id string, not to a looked-up name.
     */
    public void handleSubjectSelection(SubjectIdProvider provider) {
        setTitleText(provider.getSubjectId());
    }

    public interface SubjectIdProvider {
        String getSubjectId();
    }
}
