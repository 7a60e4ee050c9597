/*
 * Coroutine body that searches only items already held in AppState.cache. A type absent from the
 * cache adds nothing and is not loaded here. invoke makes a new job with the same query, runs it
 * with Unit and returns the list of matches.
 */
package app.player;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Collects items whose lower-cased name contains the query, in LIVE, MOVIE, SERIES order.
 */
public final class SearchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String query;

    public SearchJob(String query, Continuation continuation) {
        super(2, continuation);
        this.query = query;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SearchJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new SearchJob(this.query, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Iterable types = CollectionsKt.listOf(new ItemKind[]{ItemKind.LIVE, ItemKind.MOVIE, ItemKind.SERIES});
        ArrayList results = new ArrayList();
        for (ItemKind contentType : (Iterable<ItemKind>) types) {
            // Each cache entry is a pair of two lists. Both lists are passed, with "__all", to
            // itemsIn to get the items to scan.
            Pair pair = (Pair) AppState.cache.get(contentType);
            List matches;
            if (pair == null) {
                matches = CollectionsKt.emptyList();
            } else {
                Iterable allItems = ScreenHelpers.itemsIn(contentType, (List) pair.getFirst(), (List) pair.getSecond(), "__all");
                ArrayList found = new ArrayList();
                for (Object item : allItems) {
                    // Only names are lower-cased, using the root locale, so the query must
                    // already be lower-case to match regardless of case.
                    String title = ((Item) item).name.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(title, "toLowerCase(...)");
                    // ignoreCase is false, so the match is exact on characters. An empty query
                    // matches every name.
                    if (StringsKt.contains(title, this.query, false)) {
                        found.add(item);
                    }
                }
                // At most 150 results per content type
                matches = CollectionsKt.take(found, 150);
            }
            // Matches keep type order, then item order. With all three types cached, the result
            // holds at most 3 * 150 = 450 items.
            CollectionsKt.addAll(results, matches);
        }
        return results;
    }
}
