/*
 * Converts a PaymentPermissionDtoListWrapper into a PaymentPermissionList. The base transformer
 * first builds the list object, then each DTO in the wrapper's list is mapped through a
 * PaymentPermissionMapper and appended. A DTO whose mapping throws is logged and skipped, so one
 * bad entry does not fail the whole list.
 */
package app.payment.mapper;

import accountutil.BaseDtoTransformer;

import app.errors8.MessageException;

import au.com.valrevan.repository.permissions.model.PaymentPermissionList;

import com.valrevan.service.api.permission.model.PaymentPermissionDto;
import com.valrevan.service.api.permission.model.PaymentPermissionDtoListWrapper;

import Xx.a_2;

/**
 * DTO mapper for the {@Link>PaymentPermissionList} entity.
 *
 * @see PaymentPermissionList
 * @see PaymentPermissionMapper
 */
public class PaymentPermissionListMapper extends BaseDtoTransformer<PaymentPermissionList, PaymentPermissionDtoListWrapper> {

    /**
     * Mapping helper for {@Link>PaymentPermission}.
     */
    public final PaymentPermissionMapper permissionMapper;


    /**
     * Default constructor.
     */
    public PaymentPermissionListMapper() {
        super();
        this.permissionMapper = new PaymentPermissionMapper();
    }



    /**
     * DTO to repository model entity mapping.
     *
     * @param paymentPermissionListWrapperDto Response DTO
     * @return Mapped repository entity
     */
    public PaymentPermissionList map(PaymentPermissionDtoListWrapper paymentPermissionListWrapperDto) throws MessageException {

        PaymentPermissionList response = super.transform(paymentPermissionListWrapperDto);

        // The list getter is called on every pass and is outside the try block, so a null list
        // throws before any entry is mapped.
        for(int i=0;i<paymentPermissionListWrapperDto.getPaymentPermissionDtoList().size();i++) {
            PaymentPermissionDto dto = paymentPermissionListWrapperDto.getPaymentPermissionDtoList().get(i);
            try {
                // Entries are appended in the wrapper's order. Because a failed entry is simply
                // left out, the result can hold fewer permissions than the input.
                response.addPaymentPermission(this.permissionMapper.map(dto));
            } catch (Exception e) {
                a_2.f(this.getClass().getSimpleName()).e(e);
            }
        }


        return response;
    }
}
