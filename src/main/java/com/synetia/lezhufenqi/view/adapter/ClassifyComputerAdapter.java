/*
 * BaseAdapter for a fixed grid of 11 computer categories. Each cell shows the drawable and string
 * at its position in two index-aligned arrays, and the layout's views are cached in a ViewHolder
 * stored as the cell's tag.
 */
package com.synetia.lezhufenqi.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetia.lezhufenqi.R;

public class ClassifyComputerAdapter extends BaseAdapter {
    private Context mContext;

    public ClassifyComputerAdapter(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * Must stay in the same order and length as name: position 0 pairs classify_pad with
     * R.string.pad.
     */
    private int[] computerPic=new int[]{
            R.drawable.classify_pad,R.drawable.classify_pc,R.drawable.classify_host,
            R.drawable.classify_pc_game,R.drawable.classify_camera,R.drawable.classify_u,
            R.drawable.classify_keyboard,R.drawable.classify_mouse,R.drawable.classify_displayer,
            R.drawable.classify_route,R.drawable.classify_game
            };

    private int[] name=new int[]{
            R.string.pad,R.string.pc,R.string.desktop,
            R.string.game_pc,R.string.camera,R.string.U_disk,
            R.string.keyboard,R.string.mouse,R.string.display,
            R.string.router,R.string.video_game
    };
    @Override
    public int getCount() {
        // Fixed at 11, the length of both arrays; changing either array needs this changed too, or
        // getView reads past the end.
        return 11;
    }

    @Override
    public Object getItem(int position) {
        // No data object backs a cell: a new Object is returned every time, and the item id is
        // just the position.
        return new Object();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            convertView=View.inflate(mContext,R.layout.item_classify_computer,null);
            viewHolder=new ViewHolder();
            viewHolder.imageView=(ImageView)convertView.findViewById(R.id.iv_computer);
            viewHolder.title=(TextView)convertView.findViewById(R.id.tv_computer);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // The position indexes both arrays, so image and title always come from the same slot.
        viewHolder.imageView.setImageResource(computerPic[position]);
        viewHolder.title.setText(name[position]);
        return convertView;
    }
    class ViewHolder{
        private ImageView imageView;
        private TextView title;
    }
}
