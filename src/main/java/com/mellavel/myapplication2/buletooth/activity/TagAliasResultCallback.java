/*
 * Receives the push SDK's tag and alias result and only prints the response code, alias and tag
 * set; a null set is printed as the text null.
 */
package com.mellavel.myapplication2.buletooth.activity;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class TagAliasResultCallback
        implements TagAliasCallback
{

    TagAliasResultCallback(LoginActivity loginActivity)
    {
        activity = loginActivity;
    }

    @Override
    public void gotResult(int i, String s, Set set)
    {
        Object obj;
        if(set != null)
            obj = set;
        else
            obj = "null";
        System.out.println("JPush status:" + i + "   " + s + "    " + obj);
    }

    final LoginActivity activity;
}
