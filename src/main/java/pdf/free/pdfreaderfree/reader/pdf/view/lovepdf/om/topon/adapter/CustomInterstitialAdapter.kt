/*
 * Subclasses the library's interstitial adapter with no overrides, so all its behaviour is
 * inherited.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.om.topon.adapter

import com.openmediation.sdk.api.toponCustom.InterstitialAdapter

class CustomInterstitialAdapter : InterstitialAdapter()
