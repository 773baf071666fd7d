package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.subscription

/** Once the price dialog closes, its prices are not shown again. */
class PriceDialogDismissListener(private val activity: LitePdfSubscriptionActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel().priceDialog.value = null
    }
}
