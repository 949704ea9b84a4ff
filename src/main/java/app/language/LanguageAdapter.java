/*
 * Feeds a RecyclerView with one row per language tag. Each row shows the language name written in
 * that language, plus the country when the locale has one. A row is checked and gets the
 * ic_lan_select icon when its position equals the static LanguageActivity.selectedIndex; all other
 * rows are unchecked and get lang_select. Rows are created through LanguageViewHolder, which
 * receives this adapter.
 */
package app.language;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.allformat.R;
import com.vallelia.allformat.activity.LanguageActivity;

import java.util.List;
import java.util.Locale;

import app.util.Checks;

public final class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public AdapterView.OnItemClickListener itemClickListener;
    public final List<String> languages;
    /**
     * Starts at -1, meaning no row. Binding reads LanguageActivity.selectedIndex, not this field.
     */
    public int selectedPosition;

    public LanguageAdapter(Context mContext, List<String> mSingleCheckList) {
        Checks.checkNotNullParameter(mContext, "mContext");
        Checks.checkNotNullParameter(mSingleCheckList, "mSingleCheckList");
        this.context = mContext;
        this.languages = mSingleCheckList;
        this.selectedPosition = -1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Checks.checkNotNullParameter(viewHolder, "viewHolder");
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) viewHolder;
        CompoundButton radioButton = languageViewHolder.getRadioButton();
        String languageTag = languages.get(position);
        // A failure while parsing the tag or binding is printed and swallowed, so that row can
        // keep whatever a recycled holder showed before.
        try {
            Locale.forLanguageTag(languageTag).toString();
            radioButton.isChecked();
            languageViewHolder.bind(position, formatLanguageName(Locale.forLanguageTag(languageTag)));
            final int selectedIndex = LanguageActivity.selectedIndex;
            final ImageView imageView = languageViewHolder.getSelectIcon();

            try {
                // Both the radio button and the icon are set on every bind, because a recycled
                // holder may still carry the previous row's state.
                if (selectedIndex == position) {
                    radioButton.setChecked(true);

                    imageView.setImageResource(R.drawable.ic_lan_select);
                } else {
                    radioButton.setChecked(false);

                    imageView.setImageResource(R.drawable.lang_select);
                }
            } catch (Exception e) {
                e.toString();
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Checks.checkNotNullParameter(viewGroup, "viewGroup");
        View view = LayoutInflater.from(context).inflate(R.layout.item_single_check, viewGroup, false);
        Checks.checkNotNullExpressionValue(view, "view");
        return new LanguageViewHolder(this, view, this);
    }

    @Override
    public final int getItemCount() {
        return languages.size();
    }

    /**
     * Example: the tag "fr-CA" gives "français (Canada)", with the country written in the default
     * locale's language. The tag "fr" has no country, so it gives just "français".
     */
    public static String formatLanguageName(Locale locale) {
        String displayLanguage = locale.getDisplayLanguage(locale);
        String displayCountry = locale.getDisplayCountry();
        if (TextUtils.isEmpty(displayCountry)) {
            Checks.checkNotNullExpressionValue(displayLanguage, "{\n                displayLanguage\n            }");
        } else {
            displayLanguage = displayLanguage + " (" + displayCountry + ")";
        }
        return displayLanguage;
    }
}
