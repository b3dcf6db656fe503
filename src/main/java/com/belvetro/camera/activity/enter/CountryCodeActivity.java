/*
 * Lists the codes from the addacct_country_codes array in a plain list and closes as soon as one
 * is tapped.
 */
package com.belvetro.camera.activity.enter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;

/**
 * Country code picker: a tap returns result 1 with the picked code (e.g. "+44") in "ac".
 */
public class CountryCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_country_code);
        setTvTitle(getString(R.string.addacct_country_title));
        String[] codes = getResources().getStringArray(R.array.addacct_country_codes);
        ListView list = (ListView) findViewById(R.id.country_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, codes));
        // position indexes the same array the adapter shows, so the returned text is exactly the
        // tapped row. Leaving by back never reaches this setResult.
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra("ac", codes[position]);
            setResult(1, intent);
            finish();
        });
    }
}
