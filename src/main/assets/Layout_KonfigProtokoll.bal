# Layout for ActivityWrapper.LoadLayout: name WrapperType parent left top width height [hidden] [color=AARRGGBB]; sizes in dip or N%x / N%y
pnHG PanelWrapper - 0 0 100%x 100%y color=FF4F5B97
lblTitle LabelWrapper pnHG 10 10 95%x 35
lblTitleText LabelWrapper pnHG 10 45 95%x 30
chkOrders CompoundButtonWrapper$CheckBoxWrapper pnHG 10 80 95%x 36
chkSync CompoundButtonWrapper$CheckBoxWrapper pnHG 10 118 95%x 36
chkWLAN CompoundButtonWrapper$CheckBoxWrapper pnHG 10 156 95%x 36
chkBilling CompoundButtonWrapper$CheckBoxWrapper pnHG 10 194 95%x 36
chkExtras CompoundButtonWrapper$CheckBoxWrapper pnHG 10 232 95%x 36
chkDeviceSetting CompoundButtonWrapper$CheckBoxWrapper pnHG 10 270 95%x 36
