/*
 * Maps a GMS Result onto a ResponseHolder: onResult stores the result in the holder and returns
 * that same holder.
 */
package unnamed;

import com.google.android.gms.common.api.Result;

final class ResultAdapter
    implements ResultMapping.ResultMapper
{

    final ResponseHolder client;


    @Override
    public final Object onResult(Result result)
    {
        client.setResult(result);
        return client;
    }

    ResultAdapter(ResponseHolder responseHolder)
    {
        client = responseHolder;
    }
}
