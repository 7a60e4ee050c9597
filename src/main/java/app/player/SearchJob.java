package app.player;

import coroutines.context.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Collects items whose lower-cased title contains the query, in LIVE, MOVIE, SERIES order.
 */
public final class SearchJob extends continuations.ContinuationImpl2 implements functions.SuspendFunction2 {
    public final String query;

    public SearchJob(String str, Continuation continuation) {
        super(continuation);
        this.query = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SearchJob) create((scopes.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(core.Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the query carries over to the new job.
        return new SearchJob(this.query, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        stdlib.ResultKt.throwOnFailure(obj);
        Iterable types = collections.ArrayUtil.listOf(new ContentType[]{ContentType.LIVE, ContentType.MOVIE, ContentType.SERIES});
        ArrayList arrayList = new ArrayList();
        for (ContentType contentType : (Iterable<ContentType>) types) {
            core.Pair pair = (core.Pair) AppState.categories.get(contentType);
            List matches;
            // A type whose categories are not loaded contributes no results.
            if (pair == null) {
                matches = collections.EmptyList.INSTANCE;
            } else {
                Iterable allItems = android.support.v4.media.session.b_2.B(contentType, (List) pair.first, (List) pair.second, "__all");
                ArrayList found = new ArrayList();
                for (Object item : allItems) {
                    // Only titles are lower-cased, using the root locale, so the query must
                    // already be lower-case to match regardless of case.
                    String title = ((Item) item).title.toLowerCase(Locale.ROOT);
                    checks.Intrinsics.checkNotNullExpressionValue("toLowerCase(...)", title);
                    if (text.Strings.contains(title, this.query)) {
                        found.add(item);
                    }
                }
                // At most 150 results per content type
                matches = collections.CollectionUtil.take(150, found);
            }
            // With the cap of 150 per type, the combined list holds at most 450 items.
            collections.MutableCollections.addAll(arrayList, matches);
        }
        return arrayList;
    }
}
