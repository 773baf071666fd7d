/*
 * Filters the stored documents by a search query as a coroutine body and publishes the matches.
 * invokeSuspend loads every document in default order and keeps those whose name contains the
 * query, ignoring case. It wraps each match in a DocItem whose title is coloured at every
 * occurrence of the query. It then hands the list to the owner's results LiveData through
 * postValue, which delivers it to observers on the main thread.
 */
package app.search.listeners;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import app.model.DocItem;

import org.jetbrains.annotations.NotNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity;

import common.DocRepository;
import util.DocSortOrder;

public final class DocSearchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchModel owner;
    public final String query;
    public final Context context;

    public DocSearchCoroutine(SearchModel owner, String query, Context context, Continuation<? super DocSearchCoroutine> completion) {
        super(2, (Continuation) completion);
        this.owner = owner;
        this.query = query;
        this.context = context;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        DocSearchCoroutine docSearch = new DocSearchCoroutine(owner, query, context, (Continuation) completion);
        return (Continuation<Unit>) (Continuation) docSearch;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DocSearchCoroutine) (Object) create((CoroutineScope) scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        ResultKt.throwOnFailure(result);

        ArrayList<DocItem> list = new ArrayList<>();
        // Each run reads the repository again, and the returned value is cast to a list of
        // DocEntity without a check.
        for (DocEntity doc : (List<DocEntity>) DocRepository.getDocuments(DocSortOrder.DEFAULT)) {
            if (StringsKt.contains(doc.getName(), query, true)) {
                String title = doc.getName();
                SpannableString styledTitle = new SpannableString(title);
                String query = this.query;
                // The search starts at 0, and each later search resumes just past the previous
                // match, so matches never overlap: the query "aa" in "aaaa" colours 0 to 2 and 2
                // to 4.
                int index = StringsKt.indexOf(title, query, 0, true);
                // The colour is resolved from a resource id against the context, once for each
                // matching document.
                int color = ContextCompat.getColor(context, 2131100082);
                // highlight every case-insensitive occurrence of the query
                while (index >= 0) {
                    // One span a match: a span object set again would only move.
                    styledTitle.setSpan(new ForegroundColorSpan(color), index, index + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index = StringsKt.indexOf(title, query, index + query.length(), true);
                }
                // The DocItem keeps the original entity along with the styled title used for
                // display.
                DocItem docItem = new DocItem(doc, styledTitle);
                list.add(docItem);
            }
        }
        // Every search posts a new list, even an empty one, so it replaces whatever results were
        // shown before.
        owner.results.postValue(list);
        return Unit.INSTANCE;
    }
}
