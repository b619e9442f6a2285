package de.milero.json.datacite;

import com.google.gson.annotations.SerializedName;

import de.milero.harvest.ICleanable;
import de.milero.harvest.utils.StringUtils;
import de.milero.json.datacite.enums.DescriptionType;
import lombok.Data;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

/**
 * Descriptions primarily describe the dataset. Additional information that does not fit in any of the other categories (e.g. the
 * funding information of a dataset or descriptive information) may be recorded in this property. Each description can have an optional
 * xml:lang attribute, valid values of which are taken from ISO 639-1.
 */
@Data
@RequiredArgsConstructor
public class Description implements ICleanable
{
    /**
     * Lombok's NonNull makes both constructors and setValue throw NullPointerException on null;
     * the generated required-args constructor takes value and type.
     */
    @NonNull
    private String value;

    @SerializedName("descriptionType")
    private final DescriptionType type; // TODO not clear if type is mandatory
    private String lang;


    public Description(@NonNull String value, DescriptionType type, String lang)
    {
        this.value = value;
        this.type = type;
        this.lang = lang;
    }

    @Override
    public boolean clean()
    {
        // Goes through the setter so the cleaned result gets the same null check; this always
        // reports true.
        setValue(StringUtils.clean(value));

        return true;
    }
}
