/*
 * Subclasses the library's banner adapter with no overrides, so all its behaviour is inherited.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.om.topon.adapter

import com.openmediation.sdk.api.toponCustom.BannerAdapter

class CustomBannerAdapter : BannerAdapter()
