// Stand-in for the cloud storage and 4G shop (a web shop of the maker, not available here). It
// sells nothing: it says so and answers unpaid (RESULT_CANCELED) to whoever opened it.
package com.belvetro.camera.activity.personal;

import android.os.Bundle;

import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;

public class ShopWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_shop_web);
        setTvTitle(getString(R.string.live_shop));
        setResult(RESULT_CANCELED);
    }
}
