/*
 * Maps the root views of eight app layouts to their generated data-binding classes. getDataBinder
 * converts an Android layout resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the view's tag against the expected "layout/..._0" string, and builds the matching
 * binding. getLayoutId goes the other way, from such a tag back to the resource id, through
 * InnerLayoutIdLookup. The two tables must stay in step, so each resource id pairs with the same
 * tag in both. collectDependencies adds the mappers of two libraries so their layouts resolve as
 * well.
 */
package com.monitor.kalmar.heartrate;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.AdapterRContentBinding;
import databinding.DialogBaseBinding;
import databinding.LayoutAdLoadingBinding;
import databinding.ItemNewsContentLayoutBinding;
import databinding.ItemNewsDetailPureContentLayoutBinding;
import databinding.ItemNewsPureContentLayoutBinding;
import databinding.NewsListAdLayoutBinding;
import databinding.NewsNetworkStateLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key. A value
   * of 0 therefore always means the layout is not one of this module's.
   */
  private static final int LAYOUT_ADAPTERRCONTENT = 1;

  private static final int LAYOUT_CDIALOGBASE = 2;

  private static final int LAYOUT_DIALOGADLOADING = 3;

  private static final int LAYOUT_ITEMNEWSCONTENTLAYOUT = 4;

  private static final int LAYOUT_ITEMNEWSDETAILPURECONTENTLAYOUT = 5;

  private static final int LAYOUT_ITEMNEWSPURECONTENTLAYOUT = 6;

  private static final int LAYOUT_NEWSLISTADLAYOUT = 7;

  private static final int LAYOUT_NEWSNETWORKSTATELAYOUT = 8;

  /**
   * Keyed by R.layout resource id, valued by the LAYOUT_* constants. It is filled once in the
   * static block below, and both getDataBinder overloads read it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cell_recyclerview, LAYOUT_ADAPTERRCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_base, LAYOUT_CDIALOGBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ad_loading, LAYOUT_DIALOGADLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_content_layout, LAYOUT_ITEMNEWSCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_detail_pure_content_layout, LAYOUT_ITEMNEWSDETAILPURECONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_pure_content_layout, LAYOUT_ITEMNEWSPURECONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_list_ad_layout, LAYOUT_NEWSLISTADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.network_state_layout, LAYOUT_NEWSNETWORKSTATELAYOUT);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here, so the check below skips the switch and the method
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Inflated binding layouts carry their tag on the root view. A null tag means the view did
      // not come from a binding layout, which is treated as an error rather than returned as null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ADAPTERRCONTENT: {
          // For example, R.layout.dialog_base maps to 2, which selects the LAYOUT_CDIALOGBASE
          // case. The tag must then equal "layout/dialog_base_0" exactly, or an
          // IllegalArgumentException names the received tag. Each case compares against the same
          // string that InnerLayoutIdLookup stores for that resource id.
          if (!"layout/adapter_r_content_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for adapter_r_content is invalid. Received: " + tag);
          }
          return new AdapterRContentBinding(view, component);
        }
        case  LAYOUT_CDIALOGBASE: {
          if (!"layout/dialog_base_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for dialog_base is invalid. Received: " + tag);
          }
          return new DialogBaseBinding(view, component);
        }
        case  LAYOUT_DIALOGADLOADING: {
          if (!"layout/layout_ad_loading_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for layout_ad_loading is invalid. Received: " + tag);
          }
          return new LayoutAdLoadingBinding(view, component);
        }
        case  LAYOUT_ITEMNEWSCONTENTLAYOUT: {
          if (!"layout/item_news_content_layout_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_news_content_layout is invalid. Received: " + tag);
          }
          return new ItemNewsContentLayoutBinding(view, component);
        }
        case  LAYOUT_ITEMNEWSDETAILPURECONTENTLAYOUT: {
          if (!"layout/item_news_detail_pure_content_layout_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_news_detail_pure_content_layout is invalid. Received: " + tag);
          }
          return new ItemNewsDetailPureContentLayoutBinding(view, component);
        }
        case  LAYOUT_ITEMNEWSPURECONTENTLAYOUT: {
          if (!"layout/item_news_pure_content_layout_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_news_pure_content_layout is invalid. Received: " + tag);
          }
          return new ItemNewsPureContentLayoutBinding(view, component);
        }
        case  LAYOUT_NEWSLISTADLAYOUT: {
          if (!"layout/news_list_ad_layout_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for news_list_ad_layout is invalid. Received: " + tag);
          }
          return new NewsListAdLayoutBinding(view, component);
        }
        case  LAYOUT_NEWSNETWORKSTATELAYOUT: {
          if (!"layout/news_network_state_layout_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for news_network_state_layout is invalid. Received: " + tag);
          }
          return new NewsNetworkStateLayoutBinding(view, component);
        }
      }
    }
    // This is reached only for layout ids missing from the lookup table.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout, only the first view's tag is checked, and a null tag throws. Every path
    // that does not throw ends in the null return below.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // Both a null tag and a tag missing from the map give 0. That value matches the "not found"
    // convention used by the binder lookups above.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any key it does not hold, so only id 0 resolves, to "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // New mapper instances are created on each call, one from the base adapters library and one
    // from com.chad.library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  public static final class InnerBrLookup {
    /**
     * Holds a single entry that maps binding id 0 to its name.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static final class InnerLayoutIdLookup {
    /**
     * This is the inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by view tag. Adding a layout means
     * adding an entry both here and in the switch of getDataBinder.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/adapter_r_content_0", R.layout.item_cell_recyclerview);
      sKeys.put("layout/dialog_base_0", R.layout.dialog_base);
      sKeys.put("layout/layout_ad_loading_0", R.layout.layout_ad_loading);
      sKeys.put("layout/item_news_content_layout_0", R.layout.item_news_content_layout);
      sKeys.put("layout/item_news_detail_pure_content_layout_0", R.layout.item_news_detail_pure_content_layout);
      sKeys.put("layout/item_news_pure_content_layout_0", R.layout.item_news_pure_content_layout);
      sKeys.put("layout/news_list_ad_layout_0", R.layout.news_list_ad_layout);
      sKeys.put("layout/news_network_state_layout_0", R.layout.network_state_layout);
    }
  }
}
