package com.mellavel.myapplication2.buletooth.activity;

import cn.jpush.android.api.TagAliasCallback;

import java.io.PrintStream;
import java.util.Set;

/**
 * Push tag/alias result callback that only logs the status code, alias and tags.
 */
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
        PrintStream printstream = System.out;
        StringBuilder stringbuilder = (new StringBuilder()).append("JPush status:").append(i).append("   ").append(s).append("    ");
        Object obj;
        // A null tag set is printed as the text "null".
        if(set != null)
            obj = set;
        else
            obj = "null";
        printstream.println(stringbuilder.append(obj).toString());
    }

    final LoginActivity activity;
}
