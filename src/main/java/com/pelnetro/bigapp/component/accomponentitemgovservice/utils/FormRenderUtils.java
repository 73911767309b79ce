/*
 * Builds a form at runtime by inflating one row layout per field into a given parent ViewGroup,
 * then reads the rows back into a JsonObject or a Map. Every row is added through
 * getAndAddLayoutViewById, which gives the row a generated id and records it under its field name
 * in idMap; later lookups find the row by that id and then its child. Rows flagged for collection
 * are noted in isGetMap, and edit rows keep their DTO by row id so getViewValue can drop empty
 * required input. Each row layout must hold a title child and a value child, and picker rows may
 * also hold a key_value child that collection prefers.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DictTypeDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.EditViewDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.SingleViewDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.SwithDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.TextViewDTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.custom.PopItemsBottomDialog;
import com.pelnetro.common.utils.IdiUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.addresspicker.AddressListener;
import com.pelnetro.common.view.picker.SingleChooseActivity;
import com.pelnetro.innochina.entity.type.user.GenderType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 通过ID渲染表单Ui
 */
public class FormRenderUtils{

    /**
     * Source of the inflater, resources, dialogs, picker launches and the clipboard; the
     * single-choose picker casts it to CommonActivity, so that row type needs one.
     */
    private Activity                      mActivity;
    private LayoutInflater                inflater;
    // 父布局，在这个里面添加
    private ViewGroup                     mParentView;
    // 和子布局id 的对应关系
    private Map<String, Integer>          idMap;
    // 布局是否需要获取值是否存在的对应关系
    private Map<String, Boolean>          isGetMap;
    // 编辑的对应关系
    private Map<Integer, EditViewDTO> stringEditViewDTOMap;

    /**
     * idMap maps field name to generated row id, and its iteration drives getFormValue and
     * getFormValueMap; isGetMap only ever receives true entries; stringEditViewDTOMap is keyed by
     * the generated row id, not by field name.
     */
    public FormRenderUtils(Activity mActivity, ViewGroup mParentView) {
        idMap = new HashMap<>();
        isGetMap = new HashMap<>();
        stringEditViewDTOMap = new HashMap<>();
        this.mActivity = mActivity;
        this.mParentView = mParentView;
        this.inflater = LayoutInflater.from(mActivity);
    }

    /**
     * Registered with isGetValue false, so getViewValue ignores this row and it never appears in
     * getFormValue or getFormValueMap; it also never shows the required mark.
     */
    public View getAndAddTextView(String title, String value, String fieldName) {
        View view = getAndAddLayoutViewById(R.layout.item_base_text_view,fieldName,false);
        renderView(mActivity,view,title,value,"",false);
        return view;
    }

    // 最通用带参
    public View getAndAddTextView(final TextViewDTO textViewDTO) {
        // A layout id of zero or below keeps the default row; a custom layout still needs the
        // title and value children that renderView looks up.
        int defaultLayoutId = R.layout.item_base_text_view;
        if(textViewDTO.getrLayId() > 0) {
            defaultLayoutId = textViewDTO.getrLayId();
        }
        final View view = getAndAddLayoutViewById(defaultLayoutId,textViewDTO.getFieldName(),textViewDTO.isGetValue());
        renderView(mActivity,view,textViewDTO.getTitle(),textViewDTO.getValue(),"",textViewDTO.isNotNull());
        // The default dictionary value goes into the key_value child, which getFormValue reads
        // before the visible value, so a collected row with a default reports dictValue; the
        // layout must contain that child.
        if(textViewDTO.getDefaultDictTypeDTO() != null) {
            // 具有默认值的文本框
            TextView defaltTextView = (TextView) view.findViewById(R.id.item_base_form_view_key_value);
            defaltTextView.setText(textViewDTO.getDefaultDictTypeDTO().getDictValue());
        }

        // When the layout has no view with the configured click id, findViewById returns null and
        // no handler is attached.
        View btnView = view.findViewById(textViewDTO.getrOnclickId());
        if(btnView != null) {
            // 根据类型渲染事件具体内容
            btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only type 1 acts: it copies the value child's text as it is at click time,
                    // not the text given at creation; other types do nothing.
                    if(textViewDTO.getrOnclickType() == 1){
                        // 复制
                        TextView textView = (TextView)view.findViewById(R.id.item_base_form_view_value);
                        copy(textView.getText().toString());
                    }
                }
            });
        }

        return view;
    }

    /**
     * 根据配置的key获取当前值的内容
     * @param fieldName
     * @return
     */
    public String getTextViewValue(String fieldName) {
        // getView returns null only when no row has been added yet, which gives an empty string
        // here; once rows exist the field name must be registered.
        final View v = getView(fieldName);
        if(v !=null) {
            TextView textView = (TextView)v.findViewById(R.id.item_base_form_view_value);
            return textView.getText().toString();
        }
        return "";
    }

    /**
     * 设置值默认为value 的值
     * @param fieldName
     * @param value
     */
    public void setValue(String fieldName,Object value) {
        // Repeats the value step of renderView without touching title or hint: a switch takes the
        // Boolean or is unchecked for any other value, and null leaves a text view unchanged.
        final View v = getView(fieldName);
        if(v !=null) {
            View contentView = v.findViewById(R.id.item_base_form_view_value);
            if(contentView  instanceof Switch) {
                if(value instanceof Boolean) {
                    ((Switch) contentView).setChecked((boolean) value);
                } else {
                    ((Switch) contentView).setChecked(false);
                }
            }
            else if(contentView instanceof TextView) {
                if(value != null) {
                    ((TextView) contentView).setText(value.toString());
                }
            }
        }
    }

    /**
     * Switch rows are always collected; value sets the initial checked state.
     */
    public View getAndAddSwithView(String title, boolean value, String fieldName) {
        final View view = getAndAddLayoutViewById(R.layout.item_base_swith_view,fieldName,true);
        renderView(mActivity,view,title,value,"",false);
        return view;
    }

    public View getAndAddSwithView(final SwithDTO swithDTO) {
        final View view = getAndAddLayoutViewById(R.layout.item_base_swith_view,swithDTO.getFieldName(),true);
        renderView(mActivity,view,swithDTO.getTitle(),swithDTO.isValue(),"",swithDTO.isNotNull());
        // Only blocks toggling by touch; setValue still changes the state through setChecked.
        if(swithDTO.isNotEdit()) {
            // 设置成不可编辑
            Switch aSwitch = (Switch)view.findViewById(R.id.item_base_form_view_value);
            aSwitch.setClickable(false);
        }

        return view;
    }

    /**
     * Returns false both when the switch is off and when no row exists yet.
     */
    public boolean getSwithViewValue(String fieldName) {
        final View v = getView(fieldName);
        if(v !=null) {
            Switch contentView = (Switch)v.findViewById(R.id.item_base_form_view_value);
            return contentView.isChecked();
        }
        return false;
    }

    /**
     * Options are the GenderType names in enum declaration order; this shortcut never marks the
     * row required.
     */
    public View getAndAddGSexView(final String title, final String value,final String fieldName,final String hint) {
        // 快捷方式
        final ArrayList<String> data = new ArrayList<>();
        GenderType[] genderTypes = GenderType.values();
        for (GenderType genderType : genderTypes) {
            data.add(genderType.getName());
        }
        return getAndAddSingleChooseView(title,value,hint,fieldName,false, data);
    }

    /************************************************************************
     * 一种通用的带有单选框的列表 1) (11)   性别
     * 2） （12）  选择省市区
     * 3） （13）  字典底部选择
     * @param singleViewDTO
     * @return
     */
    public View getAndAddSingleChooseView(final SingleViewDTO singleViewDTO) {
        // 动态通过类型判断获取
        if(singleViewDTO.getType()  == 11) {
            return getAndAddGSexView(singleViewDTO);
        }
        else if(singleViewDTO.getType() == 12) {
            return getAndAddSelectAddressView(singleViewDTO);
        }
        else if(singleViewDTO.getType() == 13) {
            return getAndAddSingleBottomChooseView(singleViewDTO);
        }
        // Any type other than 11, 12 or 13 adds no row and returns null, so callers must handle
        // null.
        return null;
    }

    /**
     * Same option list as the four-argument shortcut, but the hint and required flag come from the
     * DTO.
     */
    public View getAndAddGSexView(final SingleViewDTO singleViewDTO) {
        // 快捷方式
        final ArrayList<String> gender = new ArrayList<>();
        GenderType[] genderTypes = GenderType.values();
        for (GenderType genderType : genderTypes) {
            gender.add(genderType.getName());
        }
        return getAndAddSingleChooseView(singleViewDTO.getTitle(),singleViewDTO.getValue(),singleViewDTO.getHint(),singleViewDTO.getFieldName(),singleViewDTO.isNotNull(),gender);
    }



    // 高级基类自定义
    public View getAndAddSingleChooseView(final String title, final String value,final String hint,final String fieldName,boolean isNotNull,
                                          final ArrayList<String> data) {
        // Collected row; its value child holds the chosen text.
        final View view = getAndAddLayoutViewById(R.layout.item_base_single_choose_view,fieldName,true);
        renderView(mActivity,view,title,value,hint,isNotNull);
        // Tapping anywhere on the row opens SingleChooseActivity with the option list, the value
        // given at creation, the title and request code 10003.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击事件
                SingleChooseActivity.startAction((CommonActivity) mActivity, data, value, title,
                        10003, new CommonActivity.OnResultListener() {
                            @Override
                            public void onResult(int requestCode, int resultCode, Intent data) {
                                // Only this request code with RESULT_OK is accepted; the string in
                                // extra KEY_CHECKED_DATA replaces the visible value, and any other
                                // result leaves it. The Intent parameter here hides the option
                                // list also named data.
                                if (requestCode == 10003 && resultCode == Activity.RESULT_OK) {
                                    String checkedValue = data.getStringExtra("KEY_CHECKED_DATA");
                                    TextView valueView = (TextView) view.findViewById(R.id.item_base_form_view_value);
                                    valueView.setText(checkedValue);
                                }
                            }
                        });
            }
        });
        return view;
    }

    public View getAndAddSingleBottomChooseView(final SingleViewDTO singleViewDTO) {
        final View view = getAndAddLayoutViewById(R.layout.item_base_single_choose_view,singleViewDTO.getFieldName(),true);
        renderView(mActivity,view,singleViewDTO.getTitle(),singleViewDTO.getValue(),singleViewDTO.getHint(),singleViewDTO.isNotNull());
        // A default fills both children: the name is shown and the value is held in key_value.
        // Example: dictName "Option A" with dictValue "01" displays "Option A" while getFormValue
        // reports "01".
        if(singleViewDTO.getDefaultDictTypeDTO() != null) {
            // 具有默认值的文本框
            TextView defaltTextView = (TextView) view.findViewById(R.id.item_base_form_view_key_value);
            defaltTextView.setText(singleViewDTO.getDefaultDictTypeDTO().getDictValue());
            TextView directTextView = (TextView) view.findViewById(R.id.item_base_form_view_value);
            directTextView.setText(singleViewDTO.getDefaultDictTypeDTO().getDictName());
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出底部选择框
                List<PopItemsBottomDialog.DialogBean> data = new ArrayList<>();
                // The option list is rebuilt from the DTO on every tap; a null list still shows
                // the dialog, just empty.
                if(singleViewDTO.getDictTypeDTOList() != null) {
                    for (final DictTypeDTO dictTypeDTO : singleViewDTO.getDictTypeDTOList()) {
                        PopItemsBottomDialog.DialogBean itemData = new PopItemsBottomDialog.DialogBean();
                        itemData.setText(dictTypeDTO.getDictName());
                        itemData.setId(dictTypeDTO.getDictValue());
                        // Picking an item writes both children the same way as the default,
                        // replacing any earlier pick.
                        itemData.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TextView directTextView = (TextView) view.findViewById(R.id.item_base_form_view_value);
                                directTextView.setText(dictTypeDTO.getDictName());
                                TextView defaltTextView = (TextView) view.findViewById(R.id.item_base_form_view_key_value);
                                defaltTextView.setText(dictTypeDTO.getDictValue());
                            }
                        });
                        data.add(itemData);
                    }
                }
                PopItemsBottomDialog popItemsBottomDialog = new PopItemsBottomDialog(mActivity,data);
                popItemsBottomDialog.show();
            }
        });
        return view;
    }

    /**
     * Reads the visible text, so a dictionary row gives its name, not its held value; returns an
     * empty string when no rows exist.
     */
    public String getSingChooseValue(String fieldName) {
        View view = getView(fieldName);
        if(view !=null) {
            TextView sex = (TextView) view.findViewById(R.id.item_base_form_view_value);
            return sex.getText().toString();
        }
        return "";
    }


    public View getAndAddEditView(String title, String value, String hint,String fieldName) {
        // No EditViewDTO is registered here, so empty text is collected as an empty string rather
        // than dropped.
        View view = getAndAddLayoutViewById(R.layout.item_base_edit_view,fieldName,true);
        renderView(mActivity,view,title,value,hint,false);
        return view;
    }

    public View getAndAddEditView(final EditViewDTO editViewDTO) {
        View view = getAndAddLayoutViewById(R.layout.item_base_edit_view,editViewDTO.getFieldName(),true);
        renderView(mActivity,view,editViewDTO.getTitle(),editViewDTO.getValue(),editViewDTO.getHint(),editViewDTO.isNotNull());
        // Must follow getAndAddLayoutViewById, which puts the generated id into idMap; the DTO is
        // keyed by that id because getViewValue only has the row view and finds it through getId.
        stringEditViewDTOMap.put(idMap.get(editViewDTO.getFieldName()),editViewDTO);
        return view;
    }

    /**
     * 从控件中获取编辑框的内容
     * @param fieldName
     * @return
     */
    public String getEditValueViewValue(String fieldName) {
        View view = getView(fieldName);
        if(view !=null) {
            // The cast needs the row to come from the edit layout; other rows fail here.
            EditText editText = (EditText) view.findViewById(R.id.item_base_form_view_value);
            return editText.getText().toString();
        }
        return "";
    }

    public View getAndAddSelectAddressView(String title, String value, String hint,String fieldName,boolean isNotNUll) {
        // Address rows are always collected from their value child.
        final View view = getAndAddLayoutViewById(R.layout.item_base_choose_address_view,fieldName,true);
        renderView(mActivity,view,title,value,hint,isNotNUll);
        // 点击事件
        view.setOnClickListener(new AddressListener(mActivity,(TextView)view.findViewById(R.id.item_base_form_view_value),hint));
        return view;
    }

    public View getAndAddSelectAddressView(final SingleViewDTO singleViewDTO) {
        return getAndAddSelectAddressView(singleViewDTO.getTitle(),singleViewDTO.getValue(),singleViewDTO.getHint(),singleViewDTO.getFieldName(),singleViewDTO.isNotNull());
    }

    public String getSelectAddressViewValue(String fieldName) {
        View view = getView(fieldName);
        if(view !=null) {
            TextView textView = (TextView) view.findViewById(R.id.item_base_form_view_value);
            return textView.getText().toString();
        }
        return "";
    }

    /*************************   通用方法区   ***********************************************/
    public static void renderView(Activity mActivity,View view,String title,Object value,String hint,boolean isNUll) {
        if(view != null) {
            TextView textTitle = (TextView) view.findViewById(R.id.item_base_form_view_title);
            textTitle.setText(title);
            if(isNUll) {
                textTitle.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.icon_pre_required),null, null, null);
            }
            View contentView = view.findViewById(R.id.item_base_form_view_value);
            if(contentView  instanceof Switch) {
                if(value instanceof Boolean) {
                    ((Switch) contentView).setChecked((boolean) value);
                } else {
                    ((Switch) contentView).setChecked(false);
                }
            }
            else if(contentView instanceof TextView) {
                if(value != null) {
                    ((TextView) contentView).setText(value.toString());
                }
                if(!TextUtils.isEmpty(hint)) {
                    ((TextView) contentView).setHint(hint);
                }
            }
        }
    }

    public View getView(String fieldName) {
        // Lookups before any row exists return null; once rows exist, fieldName must be registered
        // because the stored Integer is unboxed to int.
        if (idMap.size() == 0) return null;
        int rId = idMap.get(fieldName);
        // Searching from the parent finds the row by its unique id, then callers look up children
        // inside it.
        return mParentView.findViewById(rId);
    }

    /**
     * 通过布局ID加载进来给响应的布局
     *
     * @param layoutId
     * @return
     */
    private View getAndAddLayoutViewById(int layoutId,String fieldName,boolean isGetValue) {
        // 加载布局进来
        View convertView = inflater.inflate(layoutId,
                mParentView, false);
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params, and addView attaches it below. A fresh id per row lets rows from the same
        // layout, whose children share ids like item_base_form_view_value, be told apart.
        int rId = IdiUtils.generateViewId();
        convertView.setId(rId);
        // Only true is stored; rows added with false have no entry, which getViewValue treats as
        // not collected.
        if(isGetValue) {
            isGetMap.put(fieldName,isGetValue);
        }
        // A repeated field name replaces the earlier id, so the earlier row stays on screen but is
        // no longer read.
        idMap.put(fieldName, rId);
        // 加入到父布局中
        mParentView.addView(convertView);
        return convertView;
    }

    /**
     * 通过控件ID获取值的内容
     *
     * @param fieldName
     * @param newView
     * @param id
     * @return
     */
    public Object getViewValue(String fieldName, View newView, int id) {
        // 是否需要获取控件的返回值
        if(isGetMap.get(fieldName) != null && isGetMap.get(fieldName)) {
            // When the row has no child with this id the result is null, neither branch matches
            // and null is returned; this is how rows without a key_value child fall back to the
            // value child.
            View view = newView.findViewById(id);
            // EditText is a subclass of TextView, so the EditText check must sit inside this
            // branch. Switch is also a TextView subclass, so it is excluded here and yields its
            // checked state below.
            if (view instanceof TextView && !(view instanceof Switch)) {
                // 如果是编辑框与文本框做区分
                if (view instanceof EditText) {
                    // 判断是否允许为空值
                    EditViewDTO editViewDTO = stringEditViewDTOMap.get(newView.getId());
                    String value = ((EditText) view).getText().toString();
                    // Example: a required edit row left blank returns null, so getFormValue leaves
                    // that key out; a non-required blank row returns an empty string.
                    if(editViewDTO != null && editViewDTO.isNotNull() && TextUtils.isEmpty(value)) {
                        return null;
                    }
                    return value;
                }
                // Plain text rows return their text as is, an empty string included.
                return ((TextView) view).getText().toString();
            } else if (view instanceof Switch) {
                // Switch rows yield a Boolean, which the collectors add as a Boolean property.
                return ((Switch) view).isChecked();
            }
        }

        return null;
    }

    /**
     * Properties are added in idMap's HashMap iteration order, not in the order rows were added,
     * and rows without a true isGetMap entry add nothing.
     */
    public JsonObject getFormValue() {
        JsonObject jsonObject = new JsonObject();
        // For each field the key_value child is read first; when present, not null and not empty it wins and
        // the visible value child is skipped. A dictionary row showing a name and holding a value
        // yields the value.
        for (Map.Entry<String, Integer> entry : idMap.entrySet()) {
            // 优先取key_value的值，没有再取value的值
            Object key_value = getViewValue(entry.getKey(),
                    mParentView.findViewById(entry.getValue()),
                    R.id.item_base_form_view_key_value);
            // An empty key_value falls through: a dictionary row with nothing picked has an empty
            // key_value and reports its visible text instead, which is also empty since the hint
            // is not text.
            if (key_value != null && !"".equals(key_value)) {
                if (key_value instanceof String) {
                    jsonObject.addProperty(entry.getKey(), (String) key_value);
                }else if(key_value instanceof Boolean){
                    jsonObject.addProperty(entry.getKey(), (Boolean) key_value);
                }
                continue;
            }
            Object value = getViewValue(entry.getKey(),
                    mParentView.findViewById(entry.getValue()),
                    R.id.item_base_form_view_value);
            // Unlike key_value, an empty value string is still added, so an untouched text or
            // picker row appears as an empty string, while a required blank edit row is omitted.
            if (value != null) {
                if (value instanceof String) {
                    jsonObject.addProperty(entry.getKey(), (String) value);
                }else if(value instanceof Boolean){
                    jsonObject.addProperty(entry.getKey(), (Boolean) value);
                }
            }
        }

        return jsonObject;
    }

    /**
     * 通过控件名称获取到输入框的引用
     * @param fieldName
     * @return
     */
    public EditText getEditView(String fieldName) {
        // Returns null when no rows exist; the cast needs an edit row.
        final View v = getView(fieldName);
        EditText editText = null;
        if(v !=null) {
            editText = (EditText)v.findViewById(R.id.item_base_form_view_value);
        }
        return editText;
    }

    /**
     * 通过控件名称获取到文本框的引用
     * @param fieldName
     * @return
     */
    public TextView getTextView(String fieldName) {
        // Returns null when no rows exist; the row's value child must be a TextView or subclass.
        final View v = getView(fieldName);
        TextView textView = null;
        if(v !=null) {
            textView = (TextView)v.findViewById(R.id.item_base_form_view_value);
        }
        return textView;
    }

    /**
     * Same selection rules as getFormValue, with Booleans kept as Boolean objects; the HashMap
     * result has no defined key order.
     */
    public Map<String, Object> getFormValueMap() {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Integer> entry : idMap.entrySet()) {
            // 优先取key_value的值，没有再取value的值
            Object key_value = getViewValue(entry.getKey(),
                    mParentView.findViewById(entry.getValue()),
                    R.id.item_base_form_view_key_value);
            if (key_value != null && !"".equals(key_value)) {
                if (key_value instanceof String) {
                    map.put(entry.getKey(), (String) key_value);
                }else if(key_value instanceof Boolean){
                    map.put(entry.getKey(), (Boolean) key_value);
                }
                continue;
            }
            Object value = getViewValue(entry.getKey(),
                    mParentView.findViewById(entry.getValue()),
                    R.id.item_base_form_view_value);
            if (value != null) {
                if (value instanceof String) {
                    map.put(entry.getKey(), (String) value);
                }else if(value instanceof Boolean){
                    map.put(entry.getKey(), (Boolean) value);
                }
            }
        }

        return map;
    }

    /**
     * 复制文本
     * @param content  要复制的字符串内容
     * @return
     */
    private boolean copy(String content) {
        // Writes plain text through the clipboard service and shows the toast only on success; any
        // exception is swallowed and gives false with no toast.
        try {
            ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content);
            ToastUtils.show(mActivity, "复制成功");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
