package com.synetia.lezhufenqi.view.fragment;

/**
 * 商品详情的"图文详情"页：商品详情网页，即 GoodsDetailInfoFragment（参数 typeId、colorId）
 */
public class PicDetailFragment extends GoodsDetailInfoFragment {
}
