// Stands in for the app store's purchase screen: it ends at once, unpaid (user cancelled) unless a test set the item paid.
package store.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Started for a result by the billing helper. Returns the store's answer for the item asked for
 * and finishes without showing anything.
 */
public class StoreBuyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Intent result = StoreBillingService.buy(request.getStringExtra(StoreBillingService.EXTRA_PACKAGE),
                request.getStringExtra(StoreBillingService.EXTRA_SKU),
                request.getStringExtra(StoreBillingService.EXTRA_ITEM_TYPE),
                request.getStringExtra(StoreBillingService.EXTRA_PAYLOAD));
        boolean paid = result.getIntExtra(StoreBillingService.EXTRA_RESPONSE_CODE, StoreBillingService.RESULT_ERROR)
                == StoreBillingService.RESULT_OK;
        setResult(paid ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }
}
