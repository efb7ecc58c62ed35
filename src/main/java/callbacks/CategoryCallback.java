/*
 * CategoryTask calls onStart before posting, then onResult once on the main thread with both
 * parsed lists.
 */
package callbacks;

import java.util.ArrayList;

import models.Category;

public interface CategoryCallback {

    void onStart();

    /**
     * status is "1" when the server answered (code and msg are then its own), "0" when it could
     * not be reached.
     */
    void onResult(String status, String code, String msg, ArrayList<Category> categories, ArrayList<Category> subCategories);
}
