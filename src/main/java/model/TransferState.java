package model;

import androidx.annotation.StringRes;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;

/**
 * The states of a cloud transfer row, in the order of their numbers ({@link DocItem#state} is the
 * ordinal + 1). {@code code} is the server's answer code behind the state, 0 where none; codes from
 * 10201 up are limits of the free cloud space.
 */
public enum TransferState {
    FAILED(R.string.transfer_failed, 0),
    WAITING(R.string.transfer_waiting, 0),
    RUNNING(R.string.transfer_running, 0),
    CANCELED(R.string.transfer_canceled, 0),
    DONE(R.string.transfer_done, 0),
    FILE_TOO_LARGE(R.string.transfer_file_too_large, 10201);

    @StringRes
    public final int labelRes;
    public final int code;

    TransferState(@StringRes int labelRes, int code) {
        this.labelRes = labelRes;
        this.code = code;
    }

    /** The state of the number {@code state} (ordinal + 1). */
    public static TransferState of(int state) {
        return values()[state - 1];
    }
}
