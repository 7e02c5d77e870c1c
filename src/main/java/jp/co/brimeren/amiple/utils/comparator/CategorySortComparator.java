/*
 * Orders CategoryGenreData items by ascending category_id; compare returns 1, -1 or 0 from
 * explicit checks, which cannot overflow the way subtracting two ids of opposite sign could.
 */
package jp.co.brimeren.amiple.utils.comparator;

import java.util.Comparator;

import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;

public class CategorySortComparator implements Comparator<CategoryGenreData> {

  public CategorySortComparator(){
    super();
  }

  @Override
  public int compare(CategoryGenreData d1, CategoryGenreData d2) {
    // d1がd2より大きい時は1を返す
    int id1 = d1.getCategory_id();
    int id2 = d2.getCategory_id();
    if (id1 > id2) {
      return 1;
    } else if (id1 < id2) {
      return -1;
    } else {
      return 0;
    }
  }

}
