/*
 * Callback that receives a LoadingPager.LoadedResult when data loading reports its outcome.
 */
package com.synetia.lezhufenqi.interfac;

import com.synetia.lezhufenqi.view.base.LoadingPager;

public interface DataLoadListener {

    void onDataLoading(LoadingPager.LoadedResult loadedResult);
}
