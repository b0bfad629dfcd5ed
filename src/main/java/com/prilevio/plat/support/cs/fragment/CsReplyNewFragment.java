package com.prilevio.plat.support.cs.fragment;

/**
 * 最新回復: the questions with new replies (53 with isNew "1").
 */
public class CsReplyNewFragment extends CsReplyOldFragment {

    @Override
    protected String isNew() {
        return "1";
    }
}
