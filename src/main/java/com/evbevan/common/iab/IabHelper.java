/*
 * Sells in-app items through Play's billing service and checks each purchase against the app's
 * public key. startSetup binds the service and sets mSetupDone once in-app billing is confirmed.
 * Inventory queries and consumes then run their blocking service calls on a new thread and post
 * results to the main thread through mHandler. A purchase goes out through an activity and comes
 * back through handleActivityResult. flagStartAsync and flagEndAsync allow one operation at a
 * time, and disposeWhenFinished puts off unbinding until the running operation ends.
 */
package com.evbevan.common.iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * In-app items over Play's billing service, version 3. Purchases count only when their signature
 * verifies with the app's public key. Results reach listeners on the main thread.
 */
public class IabHelper {
    /**
     * Non-negative codes are the billing service's own responses; 0 is success and 3 means billing
     * is unavailable.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    /**
     * The helper's own failures use -1001 to -1008, which are below every code the service sends,
     * so a result always shows where it came from.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;

    static final String TAG = "IabHelper";
    static final int API_VERSION = 3;
    static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * Set from the application context in the constructor, so binding and package lookups don't
     * hold on to an activity.
     */
    Context mContext;
    String mSignatureBase64;
    /**
     * Set when the service connects and cleared on disconnect or dispose; every billing call goes
     * through it.
     */
    public IInAppBillingService mService;
    ServiceConnection mServiceConn;
    /**
     * Becomes true only after the service reports in-app support, and launchPurchaseFlow refuses
     * to start while it is false.
     */
    boolean mSetupDone = false;
    /**
     * Read and written only inside synchronized methods, so a worker thread and the main thread
     * see the same value.
     */
    boolean mAsyncInProgress = false;
    /**
     * Set by disposeWhenFinished while an operation runs; flagEndAsync then calls dispose.
     */
    boolean mDisposeAfterAsync = false;
    String mAsyncOperation = "";
    /**
     * Together with mPurchaseListener, this ties a launched purchase to the activity result that
     * handleActivityResult later receives.
     */
    int mRequestCode;
    /**
     * Non-null only while a purchase flow is pending. handleActivityResult clears it, so each flow
     * reaches its listener once.
     */
    OnIabPurchaseFinishedListener mPurchaseListener;
    /**
     * Bound to the main looper, so listeners of async operations run on the main thread whichever
     * worker finished.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Thrown by flagStartAsync when a caller starts a second operation before the first one ends.
     */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    /** Binds Play's billing service and checks that it sells in-app items. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // Android delivers these callbacks on the main thread after bindService succeeds, so setup
        // results reach the listener there.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                if (mService == null) {
                    // asInterface gives null for a null binder, and setup then ends as billing
                    // unavailable.
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "No billing service behind " + name));
                    return;
                }
                try {
                    // Version 3 with the "inapp" type must answer OK. Any other answer is passed
                    // to the listener as the result code.
                    int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        listener.onIabSetupFinished(new IabResult(response, "In-app billing v3 is not supported."));
                        return;
                    }
                    // Set before the listener runs, so the listener may start a purchase right
                    // away.
                    mSetupDone = true;
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
                } catch (RemoteException e) {
                    listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // A system rebind calls onServiceConnected again, which repeats the support check.
                mService = null;
            }
        };
        // Naming the Play Store package means no other app's service can take this bind.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // When bindService returns false, no callback will ever come. So the failure is reported
        // here, and the connection is dropped so dispose won't unbind it.
        if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            mServiceConn = null;
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    /** Owned items (signature verified) and, when asked, the listed products' details. */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        // Throws on the caller's thread before any thread starts if another operation is running.
        flagStartAsync("refresh inventory");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                final IabResult result = queryInventory(inventory, querySkuDetails, moreSkus);
                // Ends the operation before posting, so the listener can start the next one; a
                // dispose that was put off runs here.
                flagEndAsync();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(result, inventory);
                    }
                });
            }
        }).start();
    }

    /**
     * Pages through owned items until the service stops sending a continuation token. An error
     * return keeps what was collected so far in the inventory.
     */
    IabResult queryInventory(Inventory inventory, boolean querySkuDetails, List<String> moreSkus) {
        String packageName = mContext.getPackageName();
        try {
            String continueToken = null;
            do {
                Bundle owned = mService.getPurchases(API_VERSION, packageName, ITEM_TYPE_INAPP, continueToken);
                // getResponseCode counts a missing code as OK.
                int response = getResponseCode(owned.get("RESPONSE_CODE"));
                ArrayList<String> purchases = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    return new IabResult(response, "Error refreshing inventory (querying owned items).");
                }
                if (purchases == null || signatures == null) {
                    return new IabResult(IABHELPER_BAD_RESPONSE, "Owned items came without data or signatures.");
                }
                // Purchase i is checked against signature i. Items that fail the check are logged
                // and left out of the inventory.
                for (int i = 0; i < purchases.size(); i++) {
                    if (verifyPurchase(mSignatureBase64, purchases.get(i), signatures.get(i))) {
                        Purchase purchase = new Purchase(purchases.get(i));
                        // Keyed by SKU, so a later purchase of the same SKU replaces an earlier
                        // one.
                        inventory.mPurchaseMap.put(purchase.getSku(), purchase);
                    } else {
                        Log.w(TAG, "Purchase signature verification FAILED: " + purchases.get(i));
                    }
                }
                // A null or empty token ends the loop. Any other token fetches the next page.
                continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
            } while (!TextUtils.isEmpty(continueToken));

            // Product details are fetched only when asked for and at least one SKU is given.
            if (querySkuDetails && moreSkus != null && !moreSkus.isEmpty()) {
                Bundle query = new Bundle();
                // The SKU list is copied into an ArrayList because putStringArrayList takes only
                // ArrayList.
                query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(moreSkus));
                Bundle skuDetails = mService.getSkuDetails(API_VERSION, packageName, ITEM_TYPE_INAPP, query);
                int response = getResponseCode(skuDetails.get("RESPONSE_CODE"));
                ArrayList<String> details = skuDetails.getStringArrayList("DETAILS_LIST");
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    return new IabResult(response, "Error refreshing inventory (querying prices of items).");
                }
                if (details == null) {
                    return new IabResult(IABHELPER_BAD_RESPONSE, "Product details came without a details list.");
                }
                for (String json : details) {
                    SkuDetails sku = new SkuDetails(json);
                    inventory.mSkuMap.put(sku.getSku(), sku);
                }
            }
            return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
        } catch (JSONException e) {
            return new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
    }

    /** Asks the service for the item's buy intent and starts it; the result comes to handleActivityResult. */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        // Checked before flagStartAsync, so a refused call leaves no operation flagged as running.
        if (!mSetupDone) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing is not set up."), null);
            return;
        }
        // From here the flag stays set until handleActivityResult, or until a failure below clears
        // it.
        flagStartAsync("launchPurchaseFlow");
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = getResponseCode(buyIntentBundle.get("RESPONSE_CODE"));
            if (response != BILLING_RESPONSE_RESULT_OK) {
                // Each early exit ends the operation itself, because no activity result will
                // follow.
                flagEndAsync();
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item " + sku), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Stored before the flow starts, so the result can be matched even when it arrives
            // quickly.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            // The activity receives this request code in onActivityResult and must pass it to
            // handleActivityResult to finish the purchase.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException | RemoteException e) {
            flagEndAsync();
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to start the purchase: " + e), null);
        }
    }

    /** Takes the purchase flow's result: false when it is not for this helper's request code. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or when no purchase is pending, are left to the caller.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // The listener and the flag are cleared before the listener runs, so it can start another
        // operation. A repeated result with the same code then returns false.
        mPurchaseListener = null;
        flagEndAsync();

        IabResult result;
        Purchase purchase = null;
        Bundle extras = data == null ? null : data.getExtras();
        // A missing RESPONSE_CODE counts as OK. For example, RESULT_OK with code 7 ends in the
        // "Problem purchasing item" result with response 7.
        int responseCode = getResponseCode(extras == null ? null : extras.get("RESPONSE_CODE"));
        if (data == null) {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB activity result.");
        } else if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            try {
                // No purchase data leaves purchase null, and the branch below reports it.
                purchase = purchaseData == null ? null : new Purchase(purchaseData);
                if (purchase == null || dataSignature == null) {
                    result = new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or dataSignature.");
                } else if (!verifyPurchase(mSignatureBase64, purchaseData, dataSignature)) {
                    result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.getSku());
                } else {
                    result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
                }
            } catch (JSONException e) {
                result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
            }
        } else if (resultCode == Activity.RESULT_OK) {
            result = new IabResult(responseCode, "Problem purchasing item.");
        } else if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
        } else {
            result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
        }
        // Runs on the thread that called handleActivityResult, not through mHandler.
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /**
     * Same thread pattern as queryInventoryAsync: the service call runs on a worker, and the
     * listener gets the purchase back on the main thread.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        flagStartAsync("consume");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final IabResult result = consume(purchase);
                flagEndAsync();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, result);
                    }
                });
            }
        }).start();
    }

    IabResult consume(Purchase purchase) {
        // Purchase reads the token with optString, so a missing token is empty and fails here
        // without a service call.
        if (TextUtils.isEmpty(purchase.getToken())) {
            return new IabResult(IABHELPER_MISSING_TOKEN, "Purchase is missing token for sku " + purchase.getSku());
        }
        try {
            int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
            // The service's code is passed through, so isSuccess holds only for 0.
            return new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK ? "Consumed sku " : "Error consuming sku ") + purchase.getSku());
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming sku " + purchase.getSku());
        }
    }

    /** Unbinds the service now, or when the async operation under way ends. */
    public synchronized void disposeWhenFinished() {
        // Unbinding during an operation would take mService away from its worker, so it waits for
        // flagEndAsync.
        if (mAsyncInProgress) {
            mDisposeAfterAsync = true;
        } else {
            dispose();
        }
    }

    synchronized void dispose() {
        mSetupDone = false;
        mDisposeAfterAsync = false;
        // mServiceConn is null when bindService failed or after an earlier dispose, so nothing is
        // unbound twice.
        if (mServiceConn != null) {
            mContext.unbindService(mServiceConn);
        }
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
    }

    synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        // The message names both the rejected operation and the one still running.
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
    }

    synchronized void flagEndAsync() {
        mAsyncInProgress = false;
        // Runs the dispose that disposeWhenFinished put off, on the thread that ended the
        // operation.
        if (mDisposeAfterAsync) {
            dispose();
        }
    }

    /** A missing response code means OK; the service sends an int, some versions a long. */
    static int getResponseCode(Object code) {
        // Integer 6 gives 6, Long 0L gives 0, and null gives 0. A value that is not a Number
        // throws ClassCastException.
        return code == null ? BILLING_RESPONSE_RESULT_OK : ((Number) code).intValue();
    }

    /** SHA1withRSA over the purchase data, checked against the Base64 X.509 public key. */
    static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // An empty key, data or signature fails the check before any crypto runs.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            byte[] key = Base64.decode(base64PublicKey, Base64.DEFAULT);
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key)));
            // The signature covers the exact JSON string, so the data must be verified as received
            // before it is parsed.
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.w(TAG, "Signature check failed: " + e);
            return false;
        }
    }
}
