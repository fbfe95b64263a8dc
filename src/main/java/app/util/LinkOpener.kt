/*
 * Opens a link with ACTION_VIEW, pinned to a known app's package when type names one that is
 * installed, or hands it to a callback for type "app". Any other type, or an uninstalled app,
 * leaves the intent unpinned so the system picks a handler. If starting the activity throws, a
 * fresh unpinned intent is tried once, and a second failure is dropped.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri

class LinkOpener {

    companion object {

    }

    private object NoOpCallback: (String) -> Unit {
        override fun invoke(p1: String) {
        }
    }

    /**
     * getPackageInfo throws when the package is absent, and any exception counts as not installed.
     */
    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 1)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun openLink(context: Context, link: String, type: String, innerCallback: (String) -> Unit = NoOpCallback) {
        val goToStore: Intent
        goToStore = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        goToStore.addCategory(Intent.CATEGORY_BROWSABLE)

        if (type == "facebook" && isAppInstalled(context, "com.facebook.katana")) {
            goToStore.setPackage("com.facebook.katana"); }
        else if (type == "instagram" && isAppInstalled(context, "com.instagram.android")) {
            goToStore.setPackage("com.instagram.android"); }
        else if (type == "youtube" && isAppInstalled(context, "com.google.android.youtube")) {
            goToStore.setPackage("com.google.android.youtube"); }
        else if (type == "atd" && isAppInstalled(context, "com.example.partnerapp")) {
            // For "atd", the installed app is opened at its start screen and the link is not
            // passed. Only when there is no launch intent is the link intent pinned to that
            // package.
            val othersRIntent = context.packageManager.getLaunchIntentForPackage("com.example.partnerapp")
            if(othersRIntent!=null) {
                context.startActivity(othersRIntent)
                return
            }
            goToStore.setPackage("com.example.partnerapp")
        }else if (type == "app") {
            innerCallback(link)
            return
        }

        try {
            context.startActivity(goToStore)
        } catch (e: Exception) {
            try {
                val goToStore: Intent
                goToStore = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                goToStore.addCategory(Intent.CATEGORY_BROWSABLE)
                context.startActivity(goToStore)
            } catch (e: Exception) {

            }
        }
    }
}
