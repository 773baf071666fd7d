/*
 * Subclasses the library's native adapter with no overrides, so all its behaviour is inherited.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.om.topon.adapter

import com.openmediation.sdk.api.toponCustom.NativeAdapter

class CustomNativeAdapter: NativeAdapter()
