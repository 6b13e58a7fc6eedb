/*
 * A compound view that inflates my_tab_layout_view into itself, reads its text size and colours
 * from XML attributes, and fills the tabView container with one item_view per TabLayoutModel when
 * setData runs. The tab views are kept in tempArrayTabView. A click, setViewChange, or the initial
 * selection hands a tab to changeViewStatus, which highlights that tab and resets the rest. Clicks
 * and the initial selection also report the position to the ItemClick listener. setData must run
 * before setViewChange, since the list is created there.
 */
package com.elvario.taoanservice.management.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.TabLayoutModel;

import java.util.ArrayList;
import java.util.List;

public class MyTabLayoutView extends LinearLayout {
    private Context mContext;
    private ArrayList<View> tempArrayTabView;
    private ItemClick mItemClick;
    private LayoutInflater inflater;

    private float textSize;//字号
    private int textColor;//字体颜色
    private int selectTextColor;//选中字体颜色
    private TextView tabName;//标签文字
    private LinearLayout mLinearLayout;

    /**
     * Delegates with null attributes, so every styled attribute falls back to its default.
     */
    public MyTabLayoutView(Context context, ArrayList<String> data ) {
        this(context, (AttributeSet) null);
    }

    public MyTabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflate the tab layout
        this.inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout to this view, so findViewById finds the
        // container that tabs are added to.
        this.mLinearLayout = (LinearLayout) inflater.inflate(R.layout.my_tab_layout_view, this).findViewById(R.id.tabView);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.my_tab_layout_view);
        //get the attr from the layout_XMl to our internal var
        //字号属性赋值，getDimension可获取单位为px(像素),因此这里需要使用px2sp()来转换。
        textSize = px2sp(context,typedArray.getDimension(R.styleable.my_tab_layout_view_textSize,16));
        // The colour resources are used only when the XML omits these attributes.
        textColor = typedArray.getColor(R.styleable.my_tab_layout_view_textColor,context.getResources().getColor(R.color.color_9b9b9b));
        selectTextColor =typedArray.getColor(R.styleable.my_tab_layout_view_selectTextColor,context.getResources().getColor(R.color.color_3C82FC));

        // The TypedArray must not be read after recycle, so all values are copied into fields
        // first.
        typedArray.recycle();
    }

    public MyTabLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    /**
     * Divides by scaledDensity and adds 0.5 before truncating to round half up. For example, the
     * 16 px default at scaledDensity 2.0 gives 8.5, which becomes 8.
     */
    private int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * get tab
     * @param tabLayoutModel tab data
     * @return view
     */
    private View getTabView(TabLayoutModel tabLayoutModel){
        // mContext is only set by setData, which must run before this.
        inflater = LayoutInflater.from(mContext);
        View view  = inflater.inflate(R.layout.item_view,null);
        // The tabName field is overwritten per tab and ends up holding the last tab's text view.
        tabName = (TextView) view.findViewById(R.id.tabName);
        tabName.setText(tabLayoutModel.getTitle());
        tabName.setTextColor(textColor);
        tabName.setTextSize(textSize);
        // A badge is attached only when the model's number is non-empty.
        if(!TextUtils.isEmpty(tabLayoutModel.getNumber())){
            BadgeView badgeView = new BadgeView(mContext,tabName);
            badgeView.setText(""+tabLayoutModel.getNumber());
            badgeView.show();
        }
        return view;
    }

    /**
     * @param mData input data we want
     * @param selected the default select item
     */
    public void setData(Context context, List<TabLayoutModel> mData, int selected){
        this.mContext = context;
        // Clearing first lets repeated setData calls replace the tabs instead of appending to
        // them.
        mLinearLayout.removeAllViews();

        this.tempArrayTabView = new ArrayList<>();
        final int n = mData.size();

        for (int i = 0;i<n;i++){
            View viewTab = getTabView(mData.get(i));
            tempArrayTabView.add(viewTab);
            // The listener captures this final copy of the loop index.
            final int position = i;
            viewTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeViewStatus(v,tempArrayTabView);
                    if(mItemClick != null){
                        mItemClick.onItemClickListener(position,v);
                    }
                }
            });
            mLinearLayout.addView(viewTab);
            // A selected value outside 0..n-1 leaves every tab unhighlighted and fires no
            // callback.
            if(selected == i){
                //like the call back
                changeViewStatus(tempArrayTabView.get(i), tempArrayTabView);
                if(mItemClick != null){
                    // The listener only sees this initial callback if setOnItemClickListener was
                    // called before setData.
                    mItemClick.onItemClickListener(i, tempArrayTabView.get(i));
                }
            }
        }

    }

    /**
     * 设置文字变色
     */
    public void setViewChange(int index){
        // The index must be within the current tab list, and no listener is notified.
        changeViewStatus(tempArrayTabView.get(index),tempArrayTabView);
    }

    /**
     * 改变view状态
     */
    private void changeViewStatus(View v,  ArrayList<View> viewList){
        for (int i =0;i<viewList.size();i++){
            // Every item_view must contain both tabImg and tabName.
            ImageView tabImg = (ImageView) viewList.get(i).findViewById(R.id.tabImg);
            TextView tabName = (TextView) viewList.get(i).findViewById(R.id.tabName);
            // View does not override equals, so this matches the exact tab instance.
            if (viewList.get(i).equals(v)){
                tabImg.setVisibility(View.VISIBLE);
                tabName.setTextColor(selectTextColor);
            }else {
                tabName.setTextColor(textColor);
                tabImg.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * tab的点击事件
     */
    public void setOnItemClickListener(ItemClick mItemClick) {
        // Set this before setData to receive the callback for the default selection.
        this.mItemClick = mItemClick;
    }

    public interface ItemClick{
        void onItemClickListener(int position, View v);
    }

}
