/*
 * Runs the home tab: it inflates the layout, wires pull-to-refresh, an ad banner, a news list and
 * four buttons that open the community screen. When the view is created, and on each pull-down
 * refresh, two independent requests go out. The ad reply refills two parallel lists, one of image
 * URLs and one of ad beans, and rebuilds the banner. The news reply installs a new list adapter.
 * Both requests share one progress dialog, and banner auto-play follows onStart and onStop.
 */
package com.zenroza.cmifcar.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;
import com.zenroza.cmifcar.CMIFCarApp;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.activity.WebActivity;
import com.zenroza.cmifcar.adapter.TabHomeNewsAdapter;
import com.zenroza.cmifcar.api.CncerCewsApi;
import com.zenroza.cmifcar.api.GetAdApi;
import com.zenroza.cmifcar.bean.AdBean;
import com.zenroza.cmifcar.bean.AdListBean;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.info.CncerNewsInfo;
import com.zenroza.cmifcar.utils.AdImageLoader;
import com.zenroza.cmifcar.utils.CmifLog;
import com.zenroza.cmifcar.view.NetProgressDialog;

import java.util.ArrayList;

import refreshview.XRefreshView;
import refreshview.XRefreshViewFooter;
import refreshview.XScrollView;

public class HomeFragment extends Fragment {
    /**
     * Ad beans in the same order as mAdImagelist, so a banner click position can index straight
     * into this list.
     */
    private ArrayList<AdBean> mAdlist = new ArrayList<>();
    private TabHomeNewsAdapter mNewAdapter;
    private CommunitySDK mCommSDK;

    private ListView mListHomeNews;
    private FrameLayout mButtonAttention;
    private FrameLayout mButtonHot;
    private FrameLayout mButtonRecommend;
    private FrameLayout mButtonSubject;
    private NetProgressDialog mDialog;
    private XRefreshView mXRefreshview;
    private XScrollView mXScrollView;

    private Banner banner;
    /**
     * Image URLs given to the banner, filled in the same loop as mAdlist so index i in both lists
     * refers to the same ad.
     */
    ArrayList<String> mAdImagelist = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.home_tab, container, false);
        mCommSDK = CommunityFactory.getCommSDK(getActivity());

        mXRefreshview = (XRefreshView) view.findViewById(R.id.xrefreshview);
        // initView must run before actionView and the requests, which use the views and the dialog
        // it assigns, and initXRefreshView needs mXRefreshview found just above.
        initView(view);
        initXRefreshView();
        actionView();
        // Requests fire from onCreateView, so every recreation of the view reloads both the ads
        // and the news.
        handCallRequest();

        return view;
    }
    private void initXRefreshView() {
        mXRefreshview.setAutoRefresh(false);
        mXRefreshview.setPullLoadEnable(true);
        // The header stays pinned for 1000 ms after a refresh ends.
        mXRefreshview.setPinnedTime(1000);
        mXRefreshview.setAutoLoadMore(false);
        mXRefreshview.setLoadComplete(true);
        mXRefreshview.setMoveForHorizontal(true);
        mXRefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                getNews();
                getAd();
                // Called right after the two requests are sent, so the refresh header closes while
                // replies are still pending, and their listeners update the views later.
                mXRefreshview.stopRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // 加载更多完毕
                mXRefreshview.stopLoadMore();

            }

        });
        XRefreshViewFooter xRefreshViewFooter = new XRefreshViewFooter(getActivity());
        mXRefreshview.setCustomFooterView(xRefreshViewFooter);
    }

    private void initView(View view) {
        mDialog = new NetProgressDialog(getActivity());

        banner = (Banner)view.findViewById(R.id.banner);

        mButtonHot = (FrameLayout)  view.findViewById(R.id.button_hot_home);
        mButtonSubject = (FrameLayout)  view.findViewById(R.id.button_subject_home);
        mButtonRecommend = (FrameLayout)  view.findViewById(R.id.button_recommend_home);
        mButtonAttention = (FrameLayout)  view.findViewById(R.id.button_attention_home);
        mListHomeNews = (ListView)  view.findViewById(R.id.list_home_news);
    }

    /**
     * Called on each successful ad reply, so the banner is reconfigured and restarted with the
     * current image list every time.
     */
    private void initBanner(ArrayList<String> mAdImagelist) {
        //设置banner样式
        banner.setBannerStyle(4);
        //设置图片加载器
        banner.setImageLoader(new AdImageLoader(getActivity()));
        //设置图片集合
        banner.setImages(mAdImagelist);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Accordion);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position is used directly as an index into mAdlist, which relies on
                // that list matching the image list order; tapping the third image uses
                // mAdlist.get(2).
                startAd(mAdlist.get(position));
            }
        });
    }

    /**
     * Sends the ad request first, then the news request, without waiting for either reply.
     */
    public void handCallRequest() {
        getAd();
        getNews();
    }

    private void actionView() {
        mListHomeNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                CmifLog.d("HomeFragment AutoList 点击事件 position = " + position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebActivity.class);
                // The page URL is read from the tag of the clicked row view, and toString is
                // called on it.
                intent.putExtra("web_url",view.getTag().toString());
                startActivity(intent);
            }
        });

        // All four buttons do the same thing: they open the community screen through mCommSDK.
        mButtonAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommSDK.openCommunity(getActivity());
            }
        });
        mButtonHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommSDK.openCommunity(getActivity());
            }
        });
        mButtonSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommSDK.openCommunity(getActivity());
            }
        });
        mButtonRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommSDK.openCommunity(getActivity());
            }
        });
    }

    private void getAd() {

        mDialog.showProgressDialog("正在加载。。。");

        GetAdApi getAdApi = new GetAdApi();
        // The ad list is requested without attaching a token.
        getAdApi.setAttachToken(false);

        getAdApi.setListener(new ResponseListener<AdListBean>() {
            @Override
            protected void onSuccess(AdListBean data) {
                // A reply that arrives after the fragment has left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }

                if (banner != null) {

                    // Both lists are cleared together and refilled in one loop so their indexes
                    // stay aligned; a reply with 3 ads gives 3 URLs and 3 beans.
                    mAdImagelist.clear();

                    mAdlist.clear();

                    for (int i = 0; i < data.getData().size(); i++) {
                        mAdImagelist.add(data.getData().get(i).getImg());
                        mAdlist.add(data.getData().get(i));

                    }
                }
                // The banner is rebuilt from the refreshed image list even on a pull-to-refresh.
                initBanner(mAdImagelist);
                // The checks below only log the activity and application state; they change
                // nothing.
                if (getActivity() == null) {
                    CmifLog.d("HomeFragment getActivity() = null");
                }
                if (getActivity() != null) {
                    CmifLog.d("HomeFragment getActivity() != null");
                }
                if( CMIFCarApp.getInstance() == null) {
                    CmifLog.d("HomeFragment CMIFCarApp.getInstance(() = null");
                }
                if( CMIFCarApp.getInstance() != null) {
                    CmifLog.d("HomeFragment CMIFCarApp.getInstance(() != null");
                }
            }

            @Override
            protected void onError(Meta meta) {
                super.onError(meta);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // onFinish hides the dialog after a success or an error.
                mDialog.hideProgressDialog();
            }
        });

        // A null from request() is treated as no request sent, so the dialog is closed here
        // instead of in onFinish.
        if (getAdApi.request() == null) {
            mDialog.hideProgressDialog();
        }
    }

    private void startAd(AdBean adBean) {
        Intent intent = new Intent();

        // An ad with an empty or null type opens nothing, while any non-empty type, "url" or
        // another, falls through the empty switch and opens the content in WebActivity.
        if (!TextUtils.isEmpty(adBean.getType())) {
            switch (adBean.getType()) {
                case "url":
                default:
            }
            intent.setClass(getActivity(), WebActivity.class);
            // The ad content is passed on as the page URL.
            intent.putExtra("web_url", adBean.getContent());
            startActivity(intent);
        }
    }

    public void getNews(){
        mDialog.showProgressDialog("正在加载。。。");

        CncerCewsApi api = new CncerCewsApi();
        // News is also requested without a token.
        api.setAttachToken(false);
        api.setListener(new ResponseListener<CncerNewsInfo>() {
            @Override
            protected void onSuccess(CncerNewsInfo data) {
                // A reply that arrives after the fragment has left its activity is dropped.
                if(getActivity() == null) {
                    CmifLog.d("HomeFragment getActivity() = null");
                    return;
                }
                if(getActivity() != null) {
                    CmifLog.d("HomeFragment getActivity() != null");
                }
                if( CMIFCarApp.getInstance() == null) {
                    CmifLog.d("HomeFragment CMIFCarApp.getInstance(() = null");
                }
                if( CMIFCarApp.getInstance() != null) {
                    CmifLog.d("HomeFragment CMIFCarApp.getInstance(() != null");
                }

                // Each success replaces the adapter with a new one built from the reply data
                // instead of updating the existing one.
                mNewAdapter = new TabHomeNewsAdapter(getActivity(),data.getData());
                mListHomeNews.setAdapter(mNewAdapter);
                // Sizes the list from its rows after the adapter is set, so this call has to
                // follow setAdapter.
                TabHomeNewsAdapter.setListViewHeightBasedOnChildren(mListHomeNews);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mDialog.hideProgressDialog();
            }
        });
        if (api.request() == null) {
            mDialog.hideProgressDialog();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume only logs; it triggers no reload.
        CmifLog.d("HomeFragment onResume");
    }
}
