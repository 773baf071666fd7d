package app.tools

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.pdf.ui.ToolClickListener
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.LitePdfLanguageActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.setting.LitePdfAboutActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.setting.LitePdfFeedbackActivity

/**
 * The tools page of the home screen (pager page 1). Each card goes through [ToolClickListener]
 * type 1: the system file picker, the scanner, or the tools screen in one of its modes. Below them,
 * rows open the language (in its in-app mode), feedback and about screens.
 */
class ToolsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_tools, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listener = ToolClickListener(this, 1)
        for (id in CARD_IDS) {
            view.findViewById<View>(id).setOnClickListener(listener)
        }
        view.findViewById<View>(R.id.rowLanguage).setOnClickListener {
            LitePdfLanguageActivity.start(requireContext(), applyChange = true)
        }
        view.findViewById<View>(R.id.rowFeedback).setOnClickListener {
            startActivity(Intent(requireContext(), LitePdfFeedbackActivity::class.java))
        }
        view.findViewById<View>(R.id.rowAbout).setOnClickListener {
            startActivity(Intent(requireContext(), LitePdfAboutActivity::class.java))
        }
    }

    private companion object {
        val CARD_IDS = intArrayOf(
            R.id.cardPdfTools, R.id.cardPdfScan, R.id.cardSplitPdf, R.id.cardMergePdf, R.id.cardLockPdf,
            R.id.cardUnLockPdf, R.id.cardImage2Pdf, R.id.cardPdf2Word, R.id.cardSharePdf
        )
    }
}
