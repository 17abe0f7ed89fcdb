/*
 * Builds a vertical stack of small "name:value" text rows, one per non-null flow field passed to
 * addFileds. A field with a linked customer or project, when the matching visibility preference is
 * on, becomes a row that can open MyPPCDetailActivity with an apptype_key and id extra. Every
 * other field becomes a plain, non-clickable-styled row. Each created row is also recorded in
 * textViews, which is emptied when the view leaves the window. Repeated addFileds calls append
 * rows and never remove earlier ones.
 */
package com.jw.iworker.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyCustomFlowField;
import com.jw.iworker.module.ppc.ui.MyPPCDetailActivity;
import com.jw.iworker.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerFlowFieldsLayout extends LinearLayout {
     private Context mContext ;
     LayoutParams layoutParams ;
     private List<TextView> textViews;
     public CustomerFlowFieldsLayout(Context context) {
          this(context,null);
     }

     public CustomerFlowFieldsLayout(Context context, AttributeSet attrs) {
          this(context, attrs,0);
     }

     public CustomerFlowFieldsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
          super(context,attrs,defStyleAttr);
          setOrientation(LinearLayout.VERTICAL);
          this.mContext = context;
          textViews = new ArrayList<TextView>();
     }

     /**
      * A null list is ignored and null entries are skipped. For each field, a customer link wins
      * over a project link. A field with a customer but with customer visibility off falls through
      * to the project check. Any field not shown as a link gets a plain row whatever the business
      * flag says. An exception thrown during the loop ends it silently, keeping the rows already
      * added.
      */
     public void addFileds(List<MyCustomFlowField> fieldses){
          if (fieldses != null){
               try{
                    for(int i = 0;i<fieldses.size();i++){
                         if (fieldses.get(i)!=null){
                              // Example: a field with both a customer and a project, and both
                              // flags on, yields only a type 4 customer row.
                              if (fieldses.get(i).getCustomer()!=null&&PreferencesUtils.getCanVisibleCustomer()){
                                   addView(createPCTextView(fieldses.get(i).getField_name(), fieldses.get(i).getCustomer().getCustomer_name(), 4,fieldses.get(i).getCustomer().getId(),fieldses.get(i).getCustomer().isCan_view()));
                              }else if (fieldses.get(i).getProject()!=null&&PreferencesUtils.getCanVisibleProject()){
                                   addView(createPCTextView(fieldses.get(i).getField_name(), fieldses.get(i).getProject().getProject_name(), 5,fieldses.get(i).getProject().getId(),fieldses.get(i).getProject().isCan_view()));
                              }else if (PreferencesUtils.getCanVisibleBusiness()){
                                   addView(createTextView(fieldses.get(i).getField_name(),fieldses.get(i).getField_value()));
                              }else {
                                   addView(createTextView(fieldses.get(i).getField_name(),fieldses.get(i).getField_value()));
                              }
                         }
                    }
               }catch (Exception e){
               }
          }
     }
     /**
      * Builds a plain-text row that is not parsed as HTML. A null value is shown as a fixed
      * placeholder string.
      */
     private TextView createTextView(String key,String value){
          TextView mTypeTextView = new TextView(mContext);
          mTypeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
          mTypeTextView.setPadding(0,mContext.getResources().getDimensionPixelOffset(R.dimen.subtitle_margin),0,0);
          mTypeTextView.setTextColor(mContext.getResources().getColor(R.color.status_type_text_color));
          mTypeTextView.setText(key+":"+(value==null ? "无":value));
          textViews.add(mTypeTextView);
          return mTypeTextView;
     }

     // type 4 opens a customer, type 5 a project
     private TextView createPCTextView(String key,String value,final int type,final long postId,boolean canView){
          TextView mTypeTextView = new TextView(mContext);
          mTypeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
          mTypeTextView.setPadding(0,mContext.getResources().getDimensionPixelOffset(R.dimen.subtitle_margin),0,0);
          mTypeTextView.setTextColor(mContext.getResources().getColor(R.color.status_type_text_color));
          // A null value gets the placeholder and no color. A viewable value is wrapped in a font
          // tag so it stands out as a link; a non-viewable one stays in the default color.
          if (value==null) value = "无";
          else if (canView) value ="<font color=#4a90e2>"+value+"</font>";
          // A disabled TextView does not fire its click listener, so only rows with canView set
          // can open the detail screen.
          if (canView){
               mTypeTextView.setEnabled(true);
          }else {
               mTypeTextView.setEnabled(false);
          }
          // The whole "key:value" string goes through Html.fromHtml, so markup inside the field
          // name or value is interpreted too.
          mTypeTextView.setText(Html.fromHtml(key+":"+value));
          mTypeTextView.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
                    // Any type other than 4 or 5 makes the click do nothing.
                    if (type == 4){
                         Intent intent = new  Intent(mContext, MyPPCDetailActivity.class);
                         intent.putExtra("apptype_key",4);
                         intent.putExtra("id",postId);
                         mContext.startActivity(intent);
                    }else if (type == 5){
                         Intent intent = new  Intent(mContext, MyPPCDetailActivity.class);
                         intent.putExtra("apptype_key",5);
                         intent.putExtra("id",postId);
                         mContext.startActivity(intent);
                    }
               }
          });
          textViews.add(mTypeTextView);
          return mTypeTextView;
     }
     protected void onDetachedFromWindow(){
          super.onDetachedFromWindow();
          textViews.clear();
     }
}
