# Layout for ActivityWrapper.LoadLayout: name WrapperType parent left top width height [hidden] [color=AARRGGBB]; sizes in dip or N%x / N%y
pnHG PanelWrapper - 0 0 100%x 100%y color=FF4F5B97
lblTitle LabelWrapper pnHG 10 10 95%x 35
lblTitleText LabelWrapper pnHG 10 45 95%x 30
chkOrders CompoundButtonWrapper$CheckBoxWrapper pnHG 10 80 95%x 36
chkSplit CompoundButtonWrapper$CheckBoxWrapper pnHG 10 118 95%x 36
chkBilling CompoundButtonWrapper$CheckBoxWrapper pnHG 10 156 95%x 36
chkFiles CompoundButtonWrapper$CheckBoxWrapper pnHG 10 194 95%x 36
lblToneHigh LabelWrapper pnHG 15 236 70%x 30
txtToneHigh EditTextWrapper pnHG 75%x 232 20%x 40
lblToneLength LabelWrapper pnHG 15 274 70%x 30
txtToneLength EditTextWrapper pnHG 75%x 270 20%x 40
