/*
 * A static bridge between native game code and the Android activity. init stores the activity, and
 * each method that touches it returns early while it is still null. Dialogs, toasts and view
 * intents are posted to the UI thread. In the comment dialog, the OK button opens the store page
 * and then tells the native side through commentEndHandle. In the share dialog, the OK button
 * first offers the share to native code and falls back to a plain text share. Channel id and ad
 * calls are forwarded to static methods on AppActivity.
 */
package com.miretec.ccgamelibs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.miretec.boardgamehall.AppActivity;
import com.miretec.boardgamehall.R;

public class FFPlatformHandler {
    /**
     * Shared by every method here; it stays null until init is called, and most methods then do
     * nothing.
     */
    private static Activity mActivity = null;

    /**
     * Must run before any other call here; a later call replaces the stored activity for all
     * methods.
     */
    public static void init(Activity act) {
        mActivity = act;
    }

    /**
     * Reads versionName from the package info of this app's own package. It returns "1.0.0" when
     * there is no activity yet or when the lookup throws NameNotFoundException.
     */
    public static String getAppVersion() {
        String versionName = "1.0.0";
        if (null == mActivity) {
            return versionName;
        }

        PackageManager pm = mActivity.getPackageManager();

        try {
            PackageInfo pi = pm.getPackageInfo(mActivity.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static void viewAppInStore() {
        if (null == mActivity) {
            return;
        }

        // The package name is read back from the package manager, so a failed lookup leaves it
        // empty and the method returns early.
        PackageManager pm = mActivity.getPackageManager();
        String packageName = "";

        try {
            PackageInfo pi = pm.getPackageInfo(mActivity.getPackageName(), 0);
            packageName = pi.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (null == packageName || packageName.isEmpty()) {
            return;
        }

        // A final copy is needed because the anonymous Runnable below cannot capture packageName,
        // which is reassigned above.
        final String tempPackage = packageName;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse("market://details?id=" + tempPackage);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // Checked again because the runnable runs later on the UI thread, after the
                    // earlier check.
                    if (null != mActivity) {
                        mActivity.startActivity(it);
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void showCommentDialog(final String commentMsg) {
        // A null or empty message shows no dialog, so no native callback fires.
        if (null == mActivity || null == commentMsg || commentMsg.isEmpty()) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mActivity)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle(R.string.app_name)
                        .setMessage(commentMsg)
                        .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The store intent is only posted here, so commentEndHandle
                                // reaches native code right away, without waiting for the store
                                // page to open.
                                viewAppInStore();
                                commentEndHandle();
                            }
                        })
                        .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only closes the dialog; native code is not notified in
                                // this case.
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    public static boolean isShowStore() {
        return false;
    }

    public static void simpleShareGame() {
        if (null == mActivity) {
            return;
        }

        // Builds an ACTION_SEND intent with a fixed text/plain message and lets the system pick
        // the receiving app. The intent is started directly rather than through runOnUiThread.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,"玩一局，爽三天！http://game.example/app/index.html");
        intent.setType("text/plain");
        mActivity.startActivity(intent);
    }


    public static void showShareDialog(final String shareMsg) {
        if (null == mActivity || null == shareMsg || shareMsg.isEmpty()) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mActivity)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle(R.string.app_name)
                        .setMessage(shareMsg)
                        .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // shareGameHandle lets native code take over the share. Only when
                                // it returns false are the plain text share and shareEndHandle
                                // used.
                                if (!shareGameHandle()) {
                                    simpleShareGame();
                                    shareEndHandle();
                                }
                            }
                        })
                        .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    public static void showToast(final String msg) {
        if (null == mActivity || null == msg || msg.isEmpty()) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the long toast duration; the toast is created inside the runnable so that
                // it is built on the UI thread.
                Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void purchaseItemByIndex(int index) {
        return;
    }

    public static void openWebUrl(final String urlStr) {
        if (null == mActivity || null == urlStr || urlStr.isEmpty()) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any string is parsed as a URI and opened with ACTION_VIEW; if no app handles it,
                // the exception is printed and nothing opens.
                Uri uri = Uri.parse(urlStr);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    if (null != mActivity) {
                        mActivity.startActivity(it);
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void showWebDialog(final String msg, final String clickUrl, final boolean isForceClick) {
        // Both the message and the URL must be non-null and non-empty, or no dialog is shown.
        if (null == mActivity || null == msg || null == clickUrl || msg.isEmpty() || clickUrl.isEmpty()) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle(R.string.app_name)
                        .setMessage(msg)
                        .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // OK dismisses the dialog and then opens clickUrl through
                                // openWebUrl, which posts to the UI thread again.
                                openWebUrl(clickUrl);
                            }
                        });

                // When isForceClick is true, only the OK button is added, so the dialog offers no
                // cancel choice.
                if (!isForceClick) {
                    builder.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }

                builder.create().show();
            }
        });
    }

    public static void showExitView() {
        if (null == mActivity) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mActivity)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.quit_msg)
                        .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Kills this app's own process right after the dialog is
                                // dismissed.
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        })
                        .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    // channelId
    public static String getChannelId() {
        // Delegates to AppActivity, which supplies the channel id.
        return AppActivity.getChannelId();
    }

    // ************************ MARK -> Ads sdk ************************

    public static void loadInterstitialByAdShowType(int adShowType) {
        // Forwards adShowType unchanged; AppActivity decides which ad, if any, to load.
        AppActivity.loadInterstitialByAdShowType(adShowType);
    }

    public static boolean showInterstitialByAdShowType(int adShowType) {
        // The boolean returned by AppActivity is passed back to the caller as is.
        return AppActivity.showInterstitialByAdShowType(adShowType);
    }

    // ********************* MARK -> NDK interface ********************
    public static native void purchaseSuccessHandle(final int index);
    /**
     * These native methods are resolved through JNI, so calling one before its library is loaded
     * throws UnsatisfiedLinkError. Inside this class, only commentEndHandle, shareGameHandle and
     * shareEndHandle are called.
     */
    public static native void wxShareEndHandle(final boolean isShared);
    public static native void commentEndHandle();
    public static native boolean isInReview();
    public static native boolean shareGameHandle();
    public static native void shareEndHandle();
}
