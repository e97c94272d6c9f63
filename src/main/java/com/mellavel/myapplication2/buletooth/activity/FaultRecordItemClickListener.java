/*
 * Opens the details of a tapped fault record and closes the record list.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mellavel.myapplication2.buletooth.entity.FaultRecordEntity;

class FaultRecordItemClickListener implements AdapterView.OnItemClickListener {
    final FaultRecordActivity activity;

    FaultRecordItemClickListener(FaultRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row's record as the adapter shows it (newest first).
        FaultRecordEntity record = (FaultRecordEntity) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, BreakdownDetailsActivity.class);
        // The record content is passed under the key "i".
        intent.putExtra("i", record.getContent());
        // Content, type and status are also stored on the activity before it finishes.
        activity.recordKind = record.getContent();
        activity.recordType = record.getType();
        activity.recordStatus = record.getStatus();
        activity.startActivity(intent);
        activity.finish();
    }
}
