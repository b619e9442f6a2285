package de.milero.json.datacite;

import de.milero.json.datacite.nested.AwardNumber;
import de.milero.json.datacite.nested.FunderIdentifier;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.RequiredArgsConstructor;

/**
 * This outer container property is for recording information about any specific,
 * identifiable funding information that was provided in support of the
 * creation of this resource. To list multiple fundingReferences, this
 * property should be repeated.
 */
@Data
@RequiredArgsConstructor
@AllArgsConstructor
public class FundingReference
{
    /**
     * This is the only final field, so the required-args constructor takes just funderName, with
     * no null check. The all-args constructor follows declaration order.
     */
    private final String funderName;
    private FunderIdentifier funderIdentifier;
    private AwardNumber awardNumber;
    private String awardTitle;

    // TODO maybe add validation that if one non-name data is provided, that all other fields are required except within the constructor that missing fields are null

}
